package speech;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.selnelor.cameralib.bean.DevInfo;
import com.selnelor.cameralib.utils.LocalDevicePwdManager;
import com.selnelor.cameralib.utils.DeviceLink;

import callback.RecorderCallback;

/**
 * The phone's Wi-Fi link to the recorder (the dash cam): tells whether the phone is on the
 * device's network and asks WifiManager to join it, reporting through callback.
 */
public class SpeechRecorder {
    public RecorderCallback callback;
    private final Context context;
    private final WifiManager wifiManager;
    private BroadcastReceiver receiver;

    public SpeechRecorder(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /** True when the phone's current Wi-Fi is ssid (quotes stripped); the link then holds its SSID. */
    public boolean isConnected(String ssid) {
        WifiInfo info = wifiManager.getConnectionInfo();
        boolean connected = ssid != null && info != null && ssid.equals(info.getSSID().replace("\"", ""));
        if (connected) {
            DeviceLink.INSTANCE.wifi.ssid = info.getSSID();
        }
        return connected;
    }

    /** Asks WifiManager to join ssid (with the stored password) and reports when the phone is on it. */
    public void connect(String ssid) {
        DeviceLink.INSTANCE.wifi.ssid = "\"" + ssid + "\"";
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = DeviceLink.INSTANCE.wifi.ssid;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        for (DevInfo info : LocalDevicePwdManager.getInstance().getLocalDevice(context)) {
            if (info.ssid != null && info.ssid.equals(ssid) && info.pwd != null && !info.pwd.isEmpty()) {
                config.allowedKeyManagement.clear();
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.preSharedKey = "\"" + info.pwd + "\"";
            }
        }
        int netId = wifiManager.addNetwork(config);
        wifiManager.enableNetwork(netId, true);
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    if (isConnected(ssid)) {
                        context.unregisterReceiver(this);
                        receiver = null;
                        callback.onConnected();
                    }
                }
            };
            context.registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        }
        callback.onMessage("connecting " + ssid + " ...");
    }
}
