package debug;

/**
 * Debug output switch, set from the stored debug flag at start.
 */
public class DebugSwitch {
    public static Boolean debugEnabled = Boolean.FALSE;
}
