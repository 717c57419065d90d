package fa;

import device.DeviceInfoUtils;

/**
 * The app's link to the device.
 */
public class DeviceConnector {
    private static final DeviceConnector INSTANCE = new DeviceConnector();

    public static DeviceConnector getInstance() {
        return INSTANCE;
    }

    /** Drops the link: the connect state goes back to 0. */
    public void disconnect() {
        DeviceInfoUtils.connectState = 0;
    }
}
