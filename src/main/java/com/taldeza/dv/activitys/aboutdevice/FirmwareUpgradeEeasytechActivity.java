/*
 * Drives a firmware upgrade screen over HTTP. onCreate logs entry, reads the optional localDevPath
 * extra and wires the upgrade button. It then checks the Wi-Fi connection and evaluates device
 * support, in that order. checkWifiConnection either stops with a not-my-device message, or
 * records the check time, shows the tips and progress bar and starts an upgrade worker thread.
 * checkSupportedDevice sets supportedDevice from the stored device package and version code. Both
 * Wi-Fi paths leave the upgrade button disabled.
 */
package com.taldeza.dv.activitys.aboutdevice;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.UpgradeWorker;

import com.bumptech.glide.WifiCheck;
import com.xingchepaipai.hicam.R;

import common.ActivityClickListener;
import common.BaseDialogActivity;
import support.LoadingHelper;

import loading.LoadingDialog;

import device.DeviceInfoUtils;

/** @brief 基于http协议的设备固件升级.
 */
public class FirmwareUpgradeEeasytechActivity extends BaseDialogActivity {
    public final String tag = "DevOtaHttp";

    public WifiManager wifiManager;

    public LoadingHelper loadingHelper;

    public ProgressBar progressBar;

    public TextView messageText;
    public Button upgradeButton;

    public LoadingDialog progressDialog;

    public String localDevPath = null;

    public String statusMessage = null;

    public final long wifiTimeout = 20000L;
    public long wifiCheckTime = -1;
    public boolean uploading = false;
    public boolean supportedDevice = false;


    public long startTime = -1;
    public static final int STATE_IDLE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        DeviceInfoUtils.writeLogFile(tag, "进入了亿智固件升级界面" ,"logUrl.txt");
        DeviceInfoUtils.writeLogFile(tag, "进入了亿智固件升级界面" ,"logDevUpgrade.txt");
        // Null when the launching intent carries no such extra.
        localDevPath= getIntent().getStringExtra("localDevPath");

        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        setContentView(R.layout.activity_dev_upgrade_http);

        loadingHelper = new LoadingHelper(FirmwareUpgradeEeasytechActivity.this);

        upgradeButton = findViewById(R.id.upload);
        messageText = findViewById(R.id.msg);

        progressBar = findViewById(R.id.progressBar);

        upgradeButton.setOnClickListener(new ActivityClickListener(4,FirmwareUpgradeEeasytechActivity.this));

        // checkWifiConnection uses wifiManager and the views found above, so it must run after
        // they are assigned.
        checkWifiConnection();
        checkSupportedDevice();
    }

    /** Applies the support rule to the stored device info; the worker calls it again once it has stored the info. */
    public final void checkSupportedDevice() {
        String packageName = DeviceInfoUtils.getDevicePackage(getApplicationContext());
        int versionCode = DeviceInfoUtils.getDeviceVersionCode(getApplicationContext());

        DeviceInfoUtils.writeLogFile(tag, "记录仪包名:"+packageName+",记录仪versionCode:"+versionCode ,"logUrl.txt");
        // A device counts as supported only when its package contains "23D" or "A2D" and its
        // version code is at most 114. A package containing "23D" with code 114 passes, the same
        // package with 115 fails, and a null package always fails.
        if(packageName !=null &&(packageName.contains("23D")||packageName.contains("A2D"))&&versionCode<=114){
            supportedDevice =true;
        }else{
            supportedDevice =false;
        }

    }

    public final void checkWifiConnection(){
        WifiInfo currentWifiInfo = wifiManager.getConnectionInfo();
        final String currentSSID = currentWifiInfo.getSSID();

        // When WifiCheck.isDeviceSsid returns false, the button is disabled and the progress bar
        // hidden. The method then returns without starting the worker thread.
        if (!WifiCheck.isDeviceSsid(currentSSID)) {
            statusMessage = getString(R.string.not_my_dev) + " "+currentSSID;
            messageText.setText(statusMessage);
            upgradeButton.setEnabled(false);
            progressBar.setVisibility(View.GONE);
            return;
        }
        // Stays -1 when the SSID check fails, so a value other than -1 shows that this method got
        // past the check and started the worker.
        wifiCheckTime = System.currentTimeMillis();
        statusMessage = getString(R.string.dev_upgrade_tips);
        messageText.setText(statusMessage);
        upgradeButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        new Thread(new UpgradeWorker(25,FirmwareUpgradeEeasytechActivity.this)).start();
    }


    @Override
    public final void onPause() {
        super.onPause();
        // The dialog is dismissed and cleared only when the activity pauses without finishing.
        // Clearing the field keeps a later pause from dismissing the same dialog again.
        if ((progressDialog!=null)&&(!isFinishing())) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
