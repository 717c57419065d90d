/*
 * Launch screen that picks a start image by language, shows the app version, and gates entry on
 * the agreement flag read through DeviceInfoUtils. If the flag is already set, onCreate posts
 * DelayedStartTask with code 28 to run after 1.2 seconds. If not, onResume shows the agreement
 * dialog, whose four buttons report back through OptionClickListener codes 1 to 4. onCreate also
 * copies the saved download quality into the shared AppConfig settings and initialises the
 * HyperLPR3 plate recognizer.
 */
package com.taldeza.dv.activitys.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldeza.dv.activitys.devmanager.DeviceManagerActivity;
import com.taldeza.dv.activitys.devmanager.DeviceScanActivity;
import com.selnelor.cameralib.utils.AppConfig;
import com.hyperai.hyperlpr3.HyperLPR3;
import com.hyperai.hyperlpr3.bean.HyperLPRParameter;
import com.xingchepaipai.hicam.R;

import base.BaseActivity;

import debug.DebugSwitch;
import util.AppUtils;

import prefs.PreferenceHolder;

import listeners.OptionClickListener;

import dialogs.AgreementDialog;

import handlers.AgreementCheckListener;

import connection.ConnectState;

import logging.LogUtil;

import device.DeviceInfoUtils;

import tasks.DelayedStartTask;

public class SplashActivity extends BaseActivity {
    public static final int STATE_DEFAULT = 0;
    public CheckBox agreeCheckBox;
    public TextView agreementText;
    public Handler handler;
    public AgreementDialog privacyDialog;

    /**
     * The dialog is built once and reused, so repeated onResume calls do not create new dialogs,
     * and the isVisible check stops a second show while it is on screen.
     */
    public final void showPrivacyDialog() {
        if (this.privacyDialog == null) {
            AgreementDialog dialog = AgreementDialog.newInstance(getString(R.string.privacy_policy_and_user_agreement), getString(R.string.not_used), getString(R.string.agree));
            this.privacyDialog = dialog;
            dialog.policyClickListener = new OptionClickListener(this, 1);
            dialog.agreementClickListener = new OptionClickListener(this, 2);
            dialog.cancelClickListener = new OptionClickListener(this, 3);
            dialog.agreeClickListener = new OptionClickListener(this, 4);
        }
        if (this.privacyDialog.isVisible()) {
            return;
        }
        this.privacyDialog.show(getFragmentManager(), null);
    }

    public final void navigateToDeviceManager() {
        // Turns off autoConnect on the shared ConnectState before starting the device manager, and
        // finish drops the splash from the back stack.
        ConnectState.getInstance(this).autoConnect = false;
        Intent intent = new Intent();
        intent.setClass(this, DeviceManagerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        LogUtil.d("SplashActivity", "onCreate");
        // Only used for the Vietnamese check below; Chinese detection goes through AppUtils
        // instead.
        String language = getResources().getConfiguration().locale.getLanguage();
        ImageView imageView = findViewById(R.id.guide_iv);
        if (AppUtils.isChinese(this)) {
            imageView.setImageResource(R.drawable.pic_start_page);
        } else if (language.endsWith("vi")) {
            imageView.setImageResource(R.drawable.pic_start_page_vn);
        } else {
            imageView.setImageResource(R.drawable.pic_start_page_en);
        }
        this.agreeCheckBox = findViewById(R.id.checkBox);
        this.agreementText = findViewById(R.id.tv_xieyi);
        TextView textView = findViewById(R.id.appVersion);
        if (textView != null) {
            textView.setText(getString(R.string.app_version) + AppUtils.getVersionName(getApplicationContext()));
        }
        // The stored agreement decides both the checkbox's starting state and whether the timed
        // start is posted below.
        Boolean agreed = DeviceInfoUtils.isAgreed(getApplicationContext());
        this.agreeCheckBox.setChecked(agreed);
        this.agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(4, this));
        this.agreementText.setOnClickListener(new OptionClickListener(this, 0));
        this.handler = new Handler();
        Integer debugFlag = DeviceInfoUtils.getDebugFlag(getApplicationContext());
        // Any nonzero stored flag turns the global debug switch on, and 0 turns it off.
        DebugSwitch.debugEnabled = debugFlag != 0;
        if (agreed) {
            // Posted only for users who already agreed; without agreement nothing is scheduled
            // here and onResume shows the dialog instead.
            this.handler.postDelayed(new DelayedStartTask(28, this), 1200L);
        }
        PreferenceHolder preferenceHolder = AppConfig.preferences;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        defaultSharedPreferences.getString("photo_resolution", "1080P");
        // Copies the saved download_video choice into the shared settings, using "Small" when
        // nothing is stored.
        preferenceHolder.settings.downloadQuality = defaultSharedPreferences.getString("download_video", "Small");
        defaultSharedPreferences.getString("preview_video", "Small");
        defaultSharedPreferences.getBoolean("sound_prompt", true);
        // HyperLPR3 parameters: detection level 1, up to 5 results, and a recognition confidence
        // threshold of 0.75.
        HyperLPRParameter parameter = new HyperLPRParameter().setDetLevel(1).setMaxNum(5).setRecConfidenceThreshold(0.75f);
        HyperLPR3.getInstance().init(this, parameter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
        LogUtil.d("SplashActivity", "权限被允许");
    }

    @Override
    public final void onPermissionsStart() {
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An agreed user moves on whatever was granted; otherwise a denial of the first permission
        // reopens the agreement dialog, while a grant or an empty result array does nothing.
        if (DeviceInfoUtils.isAgreed(getApplicationContext())) {
            navigateToDeviceManager();
        } else if (grantResults.length <= 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        } else {
            showPrivacyDialog();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LogUtil.d("SplashActivity", "进入了启动界面 onResume");
        // Returns early for agreed users, so the dialog appears on each resume only until
        // acceptance is stored.
        if (DeviceInfoUtils.isAgreed(getApplicationContext())) {
            return;
        }
        showPrivacyDialog();
    }

    /**
     * Static helper that takes the activity explicitly, opens the device scan screen and finishes
     * the splash so back does not return to it.
     */
    public static void navigateToDeviceScan(SplashActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, DeviceScanActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
