/*
 * Collects a feedback report. onCreate appends phone, app, device and screen details to the log
 * file at DeviceInfoUtils.logFilePath and zips the logs into compressedLogPath; it closes at once
 * if there is no log path. FeedbackSubmitListener handles the clicks: code 0 for submit, 1 for
 * back and 2 for the confirm dialog. submitFeedback builds a form from device details,
 * problemType, problemDetail and uploadedLogKey and posts it with a blocking OkHttp call. It
 * reports the result through runOnUiThread, so it has to be called off the UI thread.
 */
package com.taldeza.dv.activitys.feedback;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.xingchepaipai.hicam.R;

import common.BaseDialogActivity;


import java.io.File;
import java.io.IOException;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import support.ShowErrorRunnable;

import util.AppUtils;

import feedback.FeedbackSubmitListener;

import feedback.UiUpdateRunnable;

import dialog.ConfirmDialog;

import files.LogZipUtils;

import logging.LogUtil;

import device.DeviceInfoUtils;

public class FeedbackSubmitActivity extends BaseDialogActivity {

    public final String logTag = FeedbackSubmitActivity.class.getSimpleName();

    public Button submitButton;
    public EditText feedbackContentField, contactField;
    public RelativeLayout backLayout;

    public ConfirmDialog confirmDialog;

    /**
     * problemType and problemDetail are read only by submitFeedback; an unset value appears there
     * as the text "null".
     */
    public String compressedLogPath, problemType, problemDetail;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        submitButton = findViewById(R.id.btn_submit);
        feedbackContentField = findViewById(R.id.feed_field_cotent);
        contactField = findViewById(R.id.emil_phone);
        backLayout = findViewById(R.id.backLayout);

        String logPath = DeviceInfoUtils.logFilePath;
        if (logPath == null) {
            // finish() doesn't end onCreate: the click listeners at the bottom are still attached.
            finish();
        } else {
            DeviceInfoUtils.writeLog("ssid:" + DeviceInfoUtils.getSsid(this));
            DeviceInfoUtils.writeLog("设备包名:" + DeviceInfoUtils.getDevicePackageName(this));
            DeviceInfoUtils.writeLog("固件版本:" + DeviceInfoUtils.getFirmwareVersion(this));
            DeviceInfoUtils.writeLog("固件版本号:" + DeviceInfoUtils.getFirmwareVersionCode(this));
            DeviceInfoUtils.writeLog("App版本:" + AppUtils.getVersionName(this));
            // The stored preference is cast to String, and "HiDvr" is used when the key is absent.
            DeviceInfoUtils.writeLog("设备协议:"+(String) DeviceInfoUtils.getPreference(this,"last_local_protocol","HiDvr"));
            DeviceInfoUtils.writeLog("手机型号:" + Build.MODEL);
            DeviceInfoUtils.writeLog("手机厂商(MANUFACTURER):" + Build.MANUFACTURER);
            DeviceInfoUtils.writeLog("安卓版本:" + Build.VERSION.SDK_INT);

            // If no WindowManager is available, metrics keeps its zeroed defaults, and the log
            // line below records 0 for each value.
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                display.getMetrics(metrics);
            }

            DeviceInfoUtils.writeLog("Screen information: " + "width:" + metrics.widthPixels + " height:" + metrics.heightPixels + " xdpi " + metrics.xdpi + " ydpi " + metrics.ydpi + " densityDpi " + metrics.densityDpi);

            // Example: the log path "/x/logs/app.log" gives the folder "/x/logs". With the SSID
            // "Cam1", the zip destination prefix is "/x/logs/Cam1_".
            String logFolder = logPath.substring(0, logPath.lastIndexOf("/"));
            String dstPath = logFolder + File.separator + DeviceInfoUtils.getSsid(this) + "_";
            compressedLogPath = LogZipUtils.zipLogs(logPath, dstPath);
            LogUtil.log(logTag, "日志压缩成功 " + compressedLogPath);

            WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        }

        submitButton.setOnClickListener(new FeedbackSubmitListener(this,0));
        backLayout.setOnClickListener(new FeedbackSubmitListener(this,1));
    }

    /**
     * The dialog is kept in activity.confirmDialog, and its buttons go to FeedbackSubmitListener
     * code 2. It is shown only while the activity isn't finishing, so a submit that ends during
     * shutdown opens no dialog.
     */
    public static void showConfirmDialog(FeedbackSubmitActivity activity, String title, String message) {
        activity.confirmDialog = ConfirmDialog.newInstance(title, message, activity.getString(R.string.cancel),
                activity.getString(R.string.ok));
        activity.confirmDialog.listener = new FeedbackSubmitListener(activity, 2);
        if (!activity.isFinishing()) {
            activity.confirmDialog.show(activity.getFragmentManager(), null);
        }
    }

    // 上报反馈信息到服务器
    public static void submitFeedback(FeedbackSubmitActivity activity) {
        OkHttpClient client = new OkHttpClient();
        FormBody body;
        try {
            FormBody.Builder params = new FormBody.Builder();
            params.add("uid", "123456");
            // uploadedLogKey is appended as the last path segment of the log link.
            params.add("log", "https://feedback-logs.example/" + activity.uploadedLogKey);
            params.add("os", "Android");
            params.add("manufaturer", Build.MANUFACTURER);
            params.add("osVersion", String.valueOf(Build.VERSION.SDK_INT));
            params.add("mobileModel", Build.MODEL);
            params.add("mobileName", Build.BRAND);
            Context applicationContext = activity.getApplicationContext();
            int versionCode;
            try {
                versionCode = applicationContext.getPackageManager()
                        .getPackageInfo(applicationContext.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // If the package lookup fails, versionCode is sent as "0" instead of aborting the
                // report.
                versionCode = 0;
            }
            params.add("appVersionCode", "" + versionCode);
            String versionName = AppUtils.getVersionName(activity.getApplicationContext());
            // This throws NullPointerException for a null version name. That exception is not
            // caught here, so it leaves submitFeedback before any request is sent.
            Objects.requireNonNull(versionName);
            params.add("appVersionName", versionName);
            // getApplicationInfo can throw NameNotFoundException. The outer catch turns that into
            // a RuntimeException, so the report is then never sent.
            params.add("appPackageName",
                    activity.getApplicationContext().getPackageManager()
                            .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).packageName);
            params.add("devVersionCode", "" + DeviceInfoUtils.getFirmwareVersionCode(activity.getApplicationContext()));
            params.add("devVersionName", DeviceInfoUtils.getFirmwareVersion(activity.getApplicationContext()));
            params.add("devPackageName", DeviceInfoUtils.getDevicePackageName(activity.getApplicationContext()));
            // Both parts are joined with '_': the type "crash" and the detail "no video" give
            // "crash_no video".
            params.add("problemDesc", activity.problemType + "_" + activity.problemDetail);
            body = params.build();
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        Request.Builder request = new Request.Builder();
        request.addHeader("content-type", "application/json");
        request.url("http://appapi.example/watch/index.php?r=api/feedback/report");
        request.method("POST", body);
        try {
            // execute() blocks until the whole reply is read. Success is decided only by whether
            // the body text is empty; the HTTP status is not checked.
            String response = client.newCall(request.build()).execute().body().string();
            Log.e("请求服务器", response);
            if (response.isEmpty()) {
                // UiUpdateRunnable code 0 handles an empty reply and code 1 a non-empty one.
                // Network failures go to ShowErrorRunnable with code 19.
                activity.runOnUiThread(new UiUpdateRunnable(activity, 0));
                System.out.println("提交失败");
            } else {
                activity.runOnUiThread(new UiUpdateRunnable(activity, 1));
                System.out.println("提交成功");
            }
        } catch (IOException e) {
            activity.runOnUiThread(new ShowErrorRunnable(activity, 19, e));
        }
    }

    /**
     * Set outside this class; submitFeedback reads it to form the log link.
     */
    public String uploadedLogKey;
    public OSSCredentialProvider credentialProvider;
    public OSSClient ossClient;
}
