/*
 * Builds a debug settings screen that reads stored preferences and device facts into its labels,
 * sliders and toggle texts. Each button and the title's back area is handed to a
 * ButtonClickListener or SendLogTestListener, and each ButtonClickListener carries a number that
 * picks its action. The three caching seek bars share one ProgressSeekListener. setPreviewModel
 * and updateTranslationText rewrite their labels from a given or stored value. Leaving by the back
 * key goes through exitDebug, which disconnects and reopens device scanning when a connection
 * state is stored, and otherwise just finishes. trimLogs is a static helper that sorts the log
 * directory and prunes it to seven files.
 */
package com.taldeza.dv.activitys.debug;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import b1.ProgressSeekListener;

import com.taldeza.dv.activitys.devmanager.DeviceScanActivity;
import com.xingchepaipai.hicam.R;

import base.BaseActivity;

import fa.DeviceConnector;

import g3.ButtonClickListener;
import g3.SendLogTestListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.AppUtils;
import l6.MathUtils;

import logging.LogUtil;

import device.DeviceInfoUtils;

import x.FileComparator;

/**
 * 调试快捷设置，页面向前版本
 */
public class DebugPreferActivityOld extends BaseActivity {
    public final String TAG = DebugPreferActivityOld.class.getSimpleName();
    public Button sendLogButton;
    public Button sendLogUtlButton;
    public Button sendLogConnectButton;
    public Button clearLogButton;
    public Button logToggleButton;
    public Button sendLogSpeechButton;
    public Button sendLogTestButton;
    public Button sendLogPreviewButton;
    public Button autoTestToggleButton;
    public Button playBackModelToggleButton;
    public Button previewModelToggleButton;
    public Button decodeToggleButton;
    public Button hudToggleButton;

    public SeekBar liveSeekBar;
    public SeekBar fileSeekBar;
    public SeekBar networkSeekBar;
    public TextView liveValueText;
    public TextView fileValueText;
    public TextView networkValueText;

    public TextView connectModelText;
    public TextView logStateText;
    public TextView devModelText;
    public TextView autoTestToggleText;
    public TextView playBackModelText;
    public TextView previewModelText;
    public TextView decodeToggleText;
    public LinearLayout hideLayout;
    public TextView hudToggleText;
    public TextView translationText;

    /**
     * Set back to 0 on every onResume, so each return to the foreground starts it from zero.
     */
    public int clickState = 0;

    public Button connectModelToggleButton;
    /**
     * Result code passed to setResult when leaving without a stored connection; 0 is the same
     * value as Activity.RESULT_CANCELED.
     */
    public static final int DEFAULT_RESULT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        // Read before any view exists and applied by setPreviewModel further down, once
        // connectModelText has been found; the default 1 selects the low-latency label.
        int previewModel = (int) DeviceInfoUtils.getPreference(this, "preview_model", 1);
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            // The custom title view fills the action bar, and DISPLAY_SHOW_CUSTOM as the only
            // display option replaces the standard title and icon with it.
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            View view = LayoutInflater.from(this).inflate(R.layout.title_layout, null);
            actionBar.setCustomView(view, layout);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);

            // 获取到相应的Title组件后进行响应
            View backLayout = view.findViewById(R.id.backLayout);
            // Without an action bar there is no title back area, and only the back key leaves the
            // screen.
            backLayout.setOnClickListener(new ButtonClickListener(this, 9));
        }

        sendLogButton = findViewById(R.id.sendLog);
        sendLogUtlButton = findViewById(R.id.sendLogUtl);
        sendLogConnectButton = findViewById(R.id.sendLogConnect);
        sendLogSpeechButton = findViewById(R.id.sendLogSpeech);
        sendLogTestButton = findViewById(R.id.sendLogTest);
        liveSeekBar = findViewById(R.id.SeekBarLive);
        fileSeekBar = findViewById(R.id.SeekBarFile);
        networkSeekBar = findViewById(R.id.SeekBarNetwork);
        liveValueText = findViewById(R.id.live_value);
        fileValueText = findViewById(R.id.file_value);
        networkValueText = findViewById(R.id.network_value);
        // Each slider and its label read the same preference with the same default of 500, so the
        // label shows the starting position after a colon, e.g. the layout text followed by
        // ":500".
        liveSeekBar.setProgress((int) DeviceInfoUtils.getPreference(getApplicationContext(), "live_cache", 500));
        liveValueText.setText(liveValueText.getText() + ":" + (int) DeviceInfoUtils.getPreference(getApplicationContext(), "live_cache", 500));
        fileSeekBar.setProgress((int) DeviceInfoUtils.getPreference(getApplicationContext(), "file_cache", 500));
        fileValueText.setText(fileValueText.getText() + ":" + (int) DeviceInfoUtils.getPreference(getApplicationContext(), "file_cache", 500));
        // Network caching comes from its own getter rather than a raw preference key, and is read
        // once for the bar and once for the label.
        networkSeekBar.setProgress(DeviceInfoUtils.getNetworkCaching(getApplicationContext()));
        networkValueText.setText(networkValueText.getText() + ":" + DeviceInfoUtils.getNetworkCaching(getApplicationContext()));
        // The test-log button is only made visible here, in debug mode; otherwise it keeps the
        // visibility set in the layout.
        if (DeviceInfoUtils.isDebugMode) {
            sendLogTestButton.setVisibility(View.VISIBLE);
        }
        sendLogPreviewButton = findViewById(R.id.sendLogPreview);
        clearLogButton = findViewById(R.id.clearLog);
        logToggleButton = findViewById(R.id.logToggle);

        connectModelToggleButton = findViewById(R.id.btnConnectModelToggle);
        connectModelText = findViewById(R.id.tvConnectModelToggle);
        // With toggle false the value is kept but still saved back, so a missing preference gets
        // stored as the default 1.
        setPreviewModel(previewModel, false);

        logStateText = findViewById(R.id.logState);
        logStateText.setText(":" + (LogUtil.isLogOpen ? getString(R.string.toggle_open) : getString(R.string.toggle_close)));

        devModelText = findViewById(R.id.devModel);
        // Three lines of model, manufacturer and SDK level, which are also written to the debug
        // log along with the SSID, device package, firmware and app versions.
        String model = getString(R.string.build_model) + Build.MODEL + "\n" + getString(R.string.build_manufacturer) + Build.MANUFACTURER + "\n" + getString(R.string.build_version_sdk_int) + Build.VERSION.SDK_INT;
        devModelText.setText(model);
        DeviceInfoUtils.logDebug(devModelText.getText().toString());
        DeviceInfoUtils.logDebug("ssid:" + DeviceInfoUtils.getSsid(this));
        DeviceInfoUtils.logDebug("设备包名:" + DeviceInfoUtils.getDevicePackageName(this));
        DeviceInfoUtils.logDebug("固件版本:" + DeviceInfoUtils.getFirmwareVersion(this));
        DeviceInfoUtils.logDebug("固件版本号:" + DeviceInfoUtils.getFirmwareVersionNumber(this));
        DeviceInfoUtils.logDebug("App版本:" + AppUtils.getAppVersion(this));

        autoTestToggleButton = findViewById(R.id.btnAutoTestToggle);
        autoTestToggleText = findViewById(R.id.tvAutoTestToggle);
        // Any nonzero connection state counts as connected, and the auto-test label shows open or
        // closed from that state.
        Boolean isConnect = DeviceInfoUtils.getConnectState(getApplicationContext()) != 0;

        autoTestToggleText.setText(":" + (isConnect ? getString(R.string.toggle_open) : getString(R.string.toggle_close)));

        playBackModelToggleButton = findViewById(R.id.btnPlackBackModelToggle);
        playBackModelText = findViewById(R.id.tvPlackBackModelToggle);
        // The stored value is 1-based and indexes playBackModels after subtracting 1, so it must
        // lie in 1..6; the default 3 shows "3".
        playBackModelText.setText(getString(R.string.back_play_model) + playBackModels[(int) DeviceInfoUtils.getPreference(getApplicationContext(), "play_back_model", 3) - 1]);

        previewModelToggleButton = findViewById(R.id.btnPreviewModelToggle);
        previewModelText = findViewById(R.id.tvPreviewModelToggle);
        // Same 1-based indexing into previewModels, so the getter must return 1, 2 or 3.
        previewModelText.setText(getString(R.string.rtsp_model) + previewModels[DeviceInfoUtils.getPreviewModel(getApplicationContext()) - 1]);

        decodeToggleButton = findViewById(R.id.btnDecodeToggle);
        decodeToggleText = findViewById(R.id.tvDecodeToggle);
        // 硬解码：0，其他为软解码
        int isSoftDecode = DeviceInfoUtils.getDecodeModel(getApplicationContext());
        String decodeModel = getString(R.string.current_codec_model) + (isSoftDecode == 0 ? getString(R.string.decode_model_hard) : getString(R.string.decode_model_soft));
        decodeToggleText.setText(decodeModel);

        hideLayout = findViewById(R.id.hide_layout);
        LinearLayout layoutHud = findViewById(R.id.layoutHud);
        hudToggleButton = findViewById(R.id.btnHudToggle); //hud 切换按钮
        hudToggleText = findViewById(R.id.tvHudToggle); // hud 展示信息文本
        boolean isShowHudSharedPreferences = (boolean) DeviceInfoUtils.getPreference(DebugPreferActivityOld.this, "is_show_hud", false);
        hudToggleText.setText(getString(isShowHudSharedPreferences ? R.string.show : R.string.hide));

        // Each ButtonClickListener gets this activity and a number that picks its action; across
        // this screen the numbers 0 to 16 are each used once.
        hudToggleButton.setOnClickListener(new ButtonClickListener(DebugPreferActivityOld.this, 10));

        findViewById(R.id.btnSpeechActivate).setOnClickListener(new ButtonClickListener(DebugPreferActivityOld.this, 11));
        decodeToggleButton.setOnClickListener(new ButtonClickListener(DebugPreferActivityOld.this, 12));
        // 预览录像抓拍的日志
        sendLogPreviewButton.setOnClickListener(new ButtonClickListener(DebugPreferActivityOld.this, 13));
        // 测试的日志
        sendLogTestButton.setOnClickListener(new SendLogTestListener(this));
        playBackModelToggleButton.setOnClickListener(new ButtonClickListener(DebugPreferActivityOld.this, 14));
        previewModelToggleButton.setOnClickListener(new ButtonClickListener(DebugPreferActivityOld.this, 15));

        sendLogConnectButton.setOnClickListener(new ButtonClickListener(DebugPreferActivityOld.this, 16));
        sendLogSpeechButton.setOnClickListener(new ButtonClickListener(DebugPreferActivityOld.this, 0));
        connectModelToggleButton.setOnClickListener(new ButtonClickListener(DebugPreferActivityOld.this, 1));
        sendLogButton.setOnClickListener(new ButtonClickListener(DebugPreferActivityOld.this, 2));
        sendLogUtlButton.setOnClickListener(new ButtonClickListener(DebugPreferActivityOld.this, 3));
        clearLogButton.setOnClickListener(new ButtonClickListener(DebugPreferActivityOld.this, 4));
        logToggleButton.setOnClickListener(new ButtonClickListener(DebugPreferActivityOld.this, 5));
        autoTestToggleButton.setOnClickListener(new ButtonClickListener(DebugPreferActivityOld.this, 6));
        // A single listener instance, built with 4 and this activity, serves all three bars, so a
        // change on any of them reaches the same object.
        ProgressSeekListener progressSeekListener = new ProgressSeekListener(4, this);
        liveSeekBar.setOnSeekBarChangeListener(progressSeekListener);
        fileSeekBar.setOnSeekBarChangeListener(progressSeekListener);
        networkSeekBar.setOnSeekBarChangeListener(progressSeekListener);
        // In preview model 1 only network caching stays adjustable; the live and file bars and
        // their labels are hidden, though their progress values remain set.
        if (DeviceInfoUtils.getPreviewModel(getApplicationContext()) == 1) {
            liveSeekBar.setVisibility(View.GONE);
            liveValueText.setVisibility(View.GONE);
            fileSeekBar.setVisibility(View.GONE);
            fileValueText.setVisibility(View.GONE);
        }
        findViewById(R.id.btnUserFeedBack).setOnClickListener(new ButtonClickListener(DebugPreferActivityOld.this, 7));
        translationText = findViewById(R.id.tvSetItemTranslation);
        updateTranslationText();
        findViewById(R.id.btnSetItemTranslation).setOnClickListener(new ButtonClickListener(DebugPreferActivityOld.this, 8));
    }

    /**
     * Instance initializers run before onCreate, so both label arrays are already filled when
     * onCreate indexes them even though they are declared after it.
     */
    public final String[] previewModels = {"1", "2", "3"};

    public final String[] playBackModels = {"1", "2", "3", "4", "5", "6"};

    /**
     * Shows and saves the preview model. With toggle set, 1 becomes 0 and any other value becomes
     * 1: stored 1 toggles to 0 and the label reads fluent, stored 0 toggles to 1 and reads low
     * latency. Without toggle the value passes through unchanged, and any value other than 1 shows
     * the fluent label.
     */
    public final void setPreviewModel(int previewModel, boolean toggle) {
        int resultModel = previewModel;
        if (toggle) {
            resultModel = (previewModel == 0 || previewModel != 1) ? 1 : 0;
        }
        String model = (resultModel == 0 || resultModel != 1) ? getString(R.string.preview_model_fluent) : getString(R.string.preview_model_low_latency);
        DeviceInfoUtils.savePreference(getApplicationContext(), "preview_model", resultModel);
        connectModelText.setText(getString(R.string.preview_model) + model);
    }

    /**
     * A translation type of 1 shows the device label; every other value shows the app label.
     */
    public final void updateTranslationText() {
        int translationType = DeviceInfoUtils.getTranslationType(getApplicationContext());
        translationText.setText(":" + (getString(translationType != 1
                ? R.string.set_item_translation_app : R.string.set_item_translation_dev)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        clickState = 0;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitDebug();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A nonzero stored connection state means a device connection: it is dropped and device
     * scanning is opened before this screen finishes. Otherwise the screen finishes with
     * DEFAULT_RESULT for its caller.
     */
    public final void exitDebug() {
        if (DeviceInfoUtils.getConnectState(getApplicationContext()) != 0) {
            DeviceConnector.getInstance().disconnect();
            startActivity(new Intent(this, DeviceScanActivity.class));
            finish();
        } else {
            setResult(DEFAULT_RESULT);
            finish();
        }
    }

    /**
     * Keeps the first seven files in FileComparator(5) order and deletes the rest. A null or empty
     * log directory only shows a toast. A directory for which File.list returns null, or one with
     * fewer than seven entries, ends with a log line. With exactly seven entries nothing is
     * deleted. A failed deletion is logged and toasted but does not stop the loop.
     */
    public static void trimLogs(DebugPreferActivityOld activity) {
        // 排序后保留前7个文件，其他的删除
        int maxRemainFileNum = 7;
        String logPath = DeviceInfoUtils.logDir; // 获取前面已设置好的log目录
        // Null is folded into the empty string, so one TextUtils check covers both cases.
        if (logPath == null) {
            logPath = "";
        }
        if (TextUtils.isEmpty(logPath)) {
            MathUtils.showToast(activity.getApplicationContext(), "log目录为空");
            return;
        }
        File logFileDir = new File(logPath);

        String[] logFileArr = logFileDir.list();
        if (logFileArr == null) {
            LogUtil.log("log", "没有文件 ");
            return;
        }
        if (maxRemainFileNum > logFileArr.length) { // 如果要保留的日志文件数比所有的日志文件数还多的话，就不删了
            LogUtil.log("log", "log文件数太少");
            return;
        }
        List<File> logFiles = new ArrayList<File>();
        for (String fileName : logFileArr) {
            // File.list gives bare entry names, so each one is joined to the directory path with
            // "/".
            logFiles.add(new File(logPath + "/" + fileName));
            LogUtil.log("log", "添加文件 " + fileName);
        }
        Collections.sort(logFiles, new FileComparator(5));
        for (File file : logFiles) {
            LogUtil.log("log", "排序以后 " + file.getName());
        }
        // Index i walks only the surplus: with 10 files, i runs from 0 to 2 and the entries at 7,
        // 8 and 9 are deleted.
        for (int i = 0; i + maxRemainFileNum < logFiles.size(); i++) {
            File logFile = logFiles.get(i + maxRemainFileNum);
            // An entry can disappear between listing and deletion; that case is only logged.
            if (logFile.exists()) {
                if (AppUtils.deleteFile(logFile.getAbsolutePath())) {
                    LogUtil.log("log", "删除文件 " + logFile.getName() + "成功");
                } else {
                    LogUtil.log("log", "删除文件 " + logFile.getName() + "失败");
                    MathUtils.showToast(activity, logFile.getAbsolutePath() + " delete failed" + "");
                }
            } else {
                LogUtil.log("log", "文件不存在 " + logFile.getName() + "");
            }
        }
    }
}
