/*
 * Sets up the HTTP firmware upgrade screen. It shows the layout, starts an upgrade worker thread,
 * and broadcasts a communication-init intent whose type and port depend on the configured protocol
 * name. The upload button is wired last, after any broadcast has been sent.
 */
package com.taldeza.dv.activitys;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import androidx.activity.UpgradeWorker;

import com.selnelor.cameralib.utils.Configuration;
import com.taldeza.dv.service.MessageService;
import com.xingchepaipai.hicam.R;

import common.ActivityClickListener;
import common.BaseDialogActivity;

import device.DeviceInfoUtils;

/** @brief 基于http协议的设备固件升级.
 *         通过广播初始化http协议通讯方式
 */
public class DevOtaHttp extends BaseDialogActivity {
    public final String tag = "DevOtaHttp";

    public WifiManager wifiManager;

    public long  lastTime = -1;


	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dev_upgrade_http);

		wifiManager = (WifiManager) getApplicationContext()
				.getSystemService(WIFI_SERVICE);

        // The worker runs on its own thread so onCreate does not block on it, and it is started
        // before the broadcast goes out.
        new Thread(new UpgradeWorker(19,DevOtaHttp.this)).start();

        Intent intent = new Intent(MessageService.ACTION_COMMUNICATION_INIT);

        // Stays -1 for any protocol name not matched below, and that suppresses the broadcast. For
        // example, the first case gives type 1 with port 9002 and the third gives type 3 with port
        // 5000.
        int communicationType = -1;
        switch (Configuration.instance.getProtocol().getProtocolName()){
            case "HiDvr":
                communicationType = 1;
                intent.putExtra("extra_communication_port",
                        9002);
                break;
            case "HimDvr":
                communicationType = 2;
                intent.putExtra("extra_communication_port",
                        49142);
                break;
            case "eeasytechDvr":
                communicationType = 3;
                intent.putExtra("extra_communication_port",
                        5000);
                break;
        }

        // For an unmatched protocol no extra was added to the intent and nothing is broadcast.
        if(communicationType != -1) {
            DeviceInfoUtils.logMessage(tag, "发送广播 ACTION_COMMUNICATION_INIT 初始化");
            intent.putExtra("extra_communication_type",
                    communicationType);
            sendBroadcast(intent);

        }

        findViewById(R.id.upload).setOnClickListener(new ActivityClickListener(3,DevOtaHttp.this));

    }

}
