/*
 * Listens, while the service exists, for the communication-init broadcast and copies the port it
 * carries into the shared device protocol; the receiver is registered in onCreate and removed in
 * onDestroy.
 */
package com.taldeza.dv.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.selnelor.cameralib.utils.GlobalData;

import device.DeviceInfoUtils;

/**
 * The app's message service. It receives "action.communication.init" (extras
 * extra_communication_type and extra_communication_port) and points the device protocol at that port.
 */
public class MessageService extends Service {
    public static final String ACTION_COMMUNICATION_INIT = "action.communication.init";

    private final BroadcastReceiver communicationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The type is only logged; a missing type reads as -1.
            int type = intent.getIntExtra("extra_communication_type", -1);
            int port = intent.getIntExtra("extra_communication_port", 0);
            DeviceInfoUtils.logMessage("MessageService", "通讯初始化 type:" + type + " port:" + port);
            GlobalData.CAMERA_DEVICE.getDeviceProtocol().port = port;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(ACTION_COMMUNICATION_INIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Sent by the app itself only.
            registerReceiver(communicationReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(communicationReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; without it, Android reports the receiver as
        // leaked once the service is gone.
        unregisterReceiver(communicationReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service can only be started, not bound.
        return null;
    }
}
