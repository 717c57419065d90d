package connection;

import android.content.Context;

/**
 * The app's connection state toward the device.
 */
public class ConnectState {
    private static ConnectState instance;
    public boolean autoConnect = true;

    public static synchronized ConnectState getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectState();
        }
        return instance;
    }

    /** Set once the connection guide has been gone through. */
    public boolean guideShown;
    /** Set when a screen's changes ask the device manager to refresh. */
    public boolean needRefresh = false;
}
