/*
 * Runs voice activation against a recorder reached over its Wi-Fi network, named by the device
 * SSID read in onCreate. It links through SpeechRecorder and steps through getting an activate
 * URL, getting an activate id, and setting that id. The state for this lives in needActivate,
 * activateUrl and activateId, and handleConnected reads it to choose the next step. The slow steps
 * run as ActivateTask or BackgroundJob on new threads. Status, progress, speech data and errors go
 * back as Messages to the shared MessageHandler, which the Wi-Fi dialog also posts to.
 */
package com.taldeza.dv.activitys.debug;

import callback.RecorderCallback;

import android.os.Bundle;
import android.os.Message;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import messaging.MessageHandler;

import base.BaseActivity;

import com.bumptech.glide.manager.BackgroundJob;
import com.selnelor.cameralib.utils.DeviceLink;
import com.xingchepaipai.hicam.R;

import dialog.ActivateDialog;

import util.AppUtils;

import logging.LogUtil;

import wifi.WifiDialog;

import speech.SpeechRecorder;

import activate.ActivateTask;
import activate.ActivateClickListener;

import device.DeviceInfoUtils;

public class ActivateSpeechActivity extends BaseActivity {

    public final String TAG = ActivateSpeechActivity.class.getSimpleName();

    public final static int DEFAULT_VALUE = 0;

    /**
     * These are the Message.what codes used by sendProgressState, sendTipMessage,
     * sendSpeechMessage and sendErrorMessage.
     */
    public final static int PROGRESS_STATUE = 20005;
    public final static int TIPS_UPDATE = 20004;

    public final static int SPEECH_MSG_RECEIVED = 20009;

    public final static int DO_ERROR = 200010;
    public SpeechRecorder recorder = null;

    public TextView tipsView;
    public TextView stateView;

    public Button activateButton;
    public RelativeLayout progressLayout;
    public WifiDialog wifiDialog;


    public String wifiName = null;

    public String activateUrl = null; //执行激活需要的url信息
    public String activateId = null;
    /**
     * Starts at -1; handleConnected treats -1 as "start connecting or activating" and 1 as
     * "activation needed", and onResume does its work only when the value is 1.
     */
    public int needActivate = -1;
    public boolean pendingFlag = false;

    /**
     * A one-shot flag: the next onResume clears it and returns before any checks.
     */
    public boolean skipResume = false;
    public ActivateDialog activateDialog;

    public String errorMessage = null;

    public int retryCount = 10;
    /**
     * Shared by every send method and handed to WifiDialog, so all UI updates pass through this
     * one handler.
     */
    public final MessageHandler handler = new MessageHandler(6,this);

    @Override
    public final void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_speech_activate);

        tipsView = findViewById(R.id.tips);
        stateView = findViewById(R.id.tvActivateState);
        activateButton = findViewById(R.id.btnActivate);

        progressLayout = findViewById(R.id.progressLayout);

        RelativeLayout backLayout = findViewById(R.id.backLayout);
        TextView titleView = findViewById(R.id.title_content);

        titleView.setText(R.string.speech_activate);

        backLayout.setOnClickListener(new ActivateClickListener(this,0));
        activateButton.setOnClickListener(new ActivateClickListener(this,1));

        wifiName = DeviceInfoUtils.getDeviceSsid(this);

        recorder = new SpeechRecorder(getApplicationContext());
        // The RecorderCallback with code 11 receives the recorder's events for this activity.
        recorder.callback = new RecorderCallback(11,this);

        // needActivate still holds its initial -1 here, so creation starts a connection, or
        // activation if already connected.
        if (needActivate != 1) {
            connectOrActivate();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    @Override
    public final void onPause(){

        super.onPause();
        // Dialogs are dismissed and cleared when paused but not finishing, so showWifiDialog
        // creates a new one the next time.
        if (activateDialog != null && !isFinishing()) {
            activateDialog.dismiss();
            activateDialog = null;
        }
        if (wifiDialog != null && !isFinishing()) {
            wifiDialog.dismiss();
            wifiDialog = null;
        }
    }
    /**
     * The checks run in order, and each failure posts a tip and stops. If needActivate is 1,
     * activateUrl is set and the recorder's Wi-Fi is not connected, it shows progress and posts
     * message 20007 after 3000 ms.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (skipResume){
            skipResume = false;
            return;
        }
        if (needActivate != 1) {
            sendTipMessage("isNeedActivate != 1 " + needActivate);
            return;
        }
        if (activateUrl == null) {
            sendTipMessage("activateUrl == null");
            return;
        }
        if (recorder.isConnected(wifiName)){
            sendTipMessage("是我们的wifi");
            return;
        }
        sendProgressState(false);
        handler.sendEmptyMessageDelayed(20007,3000);
    }

    /**
     * 发送message 信息
     * @param obj msg's string data
     */
    public final void sendErrorMessage(String obj) {
        Message msg = new Message();
        msg.obj=obj;
        msg.what = DO_ERROR;
        handler.sendMessage(msg);
    }
    public final void sendTipMessage(String obj) {
        Message msg = new Message();
        msg.obj=obj;
        msg.what = TIPS_UPDATE;
        handler.sendMessage(msg);
    }
    /**
     * The boolean is boxed into obj; the error paths send true, while connecting and onResume send
     * false.
     */
    public final void sendProgressState(boolean state){
        Message msg = new Message();
        msg.obj=state;
        msg.what = PROGRESS_STATUE;
        handler.sendMessage(msg);
    }
    /**
     * show wifi dialog
     */
    public static void showWifiDialog(ActivateSpeechActivity activity){
        // Does nothing unless this activity is in the foreground; the SSID loses its quotes, so
        // "\"CamWifi\"" becomes CamWifi before it goes to the dialog.
        if(AppUtils.isForeground(activity,activity.getClass().getName())){
            String wifi = DeviceLink.INSTANCE.wifi.ssid;
            wifi = wifi.replace("\"","");
            WifiDialog dialog = new WifiDialog();
            Bundle args = new Bundle();
            args.putString("SSID",wifi);
            dialog.setArguments(args);
            activity.wifiDialog = dialog;
            dialog.handler = activity.handler;
            dialog.show(activity.getFragmentManager(),null);
        }
    }

    public static void sendSpeechMessage(ActivateSpeechActivity activity, String data){
        Message msg = new Message();
        msg.obj=data;
        msg.what = SPEECH_MSG_RECEIVED;
        activity.handler.sendMessage(msg);
    }
    /*
    * 处理已经连接上了的
    * */
    public static void handleConnected(ActivateSpeechActivity activity){
        String s = "已经连上";
        LogUtil.debug(activity.TAG,s);
        activity.sendTipMessage(s);
        DeviceInfoUtils.writeLog(activity.TAG,s + " ");
        if(activity.needActivate == -1) {
            activity.connectOrActivate();
            DeviceInfoUtils.writeLog(activity.TAG, "准备激活。。");
        }else if(activity.needActivate == 1 && activity.activateUrl == null) {
            activity.connectForUrl();
            DeviceInfoUtils.writeLog(activity.TAG, "准备获取url");
        }else if(activity.needActivate == 1 && activity.activateId != null) {
            activity.fetchActivateId();
            DeviceInfoUtils.writeLog(activity.TAG, "准备设置ID");
        }
    }

    /**
     * Requests the activate id on a background thread once the activate url is known.
     */
    public static void getSpeechActivateId(ActivateSpeechActivity activity, boolean isHandler){
        String s = "getSpeechActivateId（final boolean isHandler）isHandler：" + isHandler;
        DeviceInfoUtils.writeLog(activity.TAG, s);
        // With no URL, the user gets a tip, the progress state true and an error message, and no
        // thread is started.
        if (activity.activateUrl == null) {
            activity.sendTipMessage("没有获取到URL，请重试");
            activity.sendProgressState(true);
            activity.sendErrorMessage("没有获取到URL，请重试");
            DeviceInfoUtils.writeLog(activity.TAG, "没有获取到URL，请重试");
        }else{
            new Thread(new BackgroundJob(2, activity, isHandler)).start();
        }
    }

    /**
     * If not connected, it only starts connecting, and this call goes no further; if already
     * connected, ActivateTask with mode 1 runs on a new thread.
     */
    public final void connectOrActivate(){
        if (!recorder.isConnected(wifiName)){
            recorder.connect(wifiName);
            DeviceInfoUtils.writeLog(TAG,"正在连接 " + wifiName + " ...");
        }else{
            new Thread(new ActivateTask(ActivateSpeechActivity.this,1)).start();
        }
    }

    /**
     * Same connect-or-proceed pattern as connectOrActivate, but the connected branch runs
     * ActivateTask with mode 0.
     */
    public final void connectForUrl(){

        if (!recorder.isConnected(wifiName)){
            recorder.connect(wifiName);
            DeviceInfoUtils.writeLog(TAG,"Url 没有连接到记录仪，开始连接..." + wifiName);
        }else{
            new Thread(new ActivateTask(ActivateSpeechActivity.this,0)).start();
        }
    }

    /**
     * Checks in this order: a missing id, an error string, then the link. Only a valid id with the
     * recorder connected reaches ActivateTask mode 3.
     */
    public final void fetchActivateId(){

        DeviceInfoUtils.writeLog(TAG, "获取语音激活ID");
        if (activateId == null) {
            DeviceInfoUtils.writeLog(TAG,getString(R.string.no_net_work_tips));

            sendTipMessage(getString(R.string.no_net_work_tips));
            sendProgressState(true);

            // Unlike the other tasks, mode 2 is run on the UI thread through runOnUiThread, not on
            // a new thread.
            runOnUiThread(new ActivateTask(ActivateSpeechActivity.this,2));
            return;
        }
        // An id containing "error" is treated as the server's failure text and is shown to the
        // user as it is.
        if (activateId.contains("error")) {

            DeviceInfoUtils.writeLog(TAG,activateId);
            sendTipMessage(activateId);
            sendProgressState(true);
            sendErrorMessage(activateId);

            // Clearing the id stops handleConnected's third branch from retrying with the bad
            // value.
            activateId = null;
            return;
        }

        if (!recorder.isConnected(wifiName)){
            recorder.connect(wifiName);
            DeviceInfoUtils.writeLog(TAG,"没有连接到记录仪，开始连接..." + wifiName );
            sendTipMessage("没有连接到记录仪，开始连接...");
            sendProgressState(false);

        }else{
            DeviceInfoUtils.writeLog(TAG,"设置ID...");
            sendTipMessage("设置ID...");
            new Thread(new ActivateTask(ActivateSpeechActivity.this,3)).start();
        }
    }
}
