package manager;

import fa.DeviceConnector;

/**
 * The current device of the app.
 */
public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /** Drops the current device link. */
    public void reset() {
        DeviceConnector.getInstance().disconnect();
    }
}
