/*
 * Sets up the app when its process starts. It stores the context in a static field, loads the
 * config, starts the message service and sets the thumbnail cache path. It also reads the stored
 * auto-test mode, selects the driving-record device type, sets a VM policy, registers a foreground
 * and background listener and then installs the crash handler. When the app goes to the
 * background, it first clears activities. If the agreement is accepted and at least one local
 * device is stored, it then calls exitBack on a new thread. attachBaseContext installs multidex
 * before onCreate runs.
 */
package com.taldeza.dv.app;

import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.taldeza.dv.activitys.base.ActivityManager;
import com.taldeza.dv.activitys.preview.PreviewActivity;
import com.taldeza.dv.service.MessageService;
import com.taldeza.dv.utils.AppFrontBackHelper;
import com.selnelor.cameralib.bean.DevInfo;
import com.selnelor.cameralib.utils.AppConfig;
import com.selnelor.cameralib.utils.Switches;
import com.selnelor.cameralib.utils.DeviceType;
import com.selnelor.cameralib.utils.GlobalData;
import com.selnelor.cameralib.utils.ImgUtils;
import com.selnelor.cameralib.utils.LocalDevicePwdManager;
import com.selnelor.cameralib.utils.LogHelper;
import com.selnelor.cameralib.utils.LogWriteFile;
import com.selnelor.cameralib.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.List;

public class DashCamApp extends BuglyApp {

    /**
     * Null until onCreate runs, so get() returns null and stopService cannot be used before then.
     */
    public static Context mContext;
    /**
     * Chooses the background action: true removes every tracked activity, and false calls
     * popActivity with PreviewActivity only.
     */
    public static boolean isKillExit = false;
    public static boolean isShowConnectDialog = false;
    /** Set by PhotoActivity when it opens a photo. */
    public static boolean photoPreviewFlag = false;


    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that the later steps in onCreate can reach the context through get().
        mContext = this;
        AppConfig.config.load(this);
        startService();

        // Ends with a separator so that file names can be appended directly.
        ImgUtils.LOCAL_VIDEO_THUMB_CACHE_PATH = getExternalCacheDir().getAbsolutePath() + File.separator;
        // Any nonzero stored mode turns the toggle on; for example, 2 gives true and 0 gives
        // false.
        Switches.isAutoTestToggle = SharedPreferencesUtil.getAutoTestModel(getApplicationContext()) != 0;
        DeviceType.setCurrentDevice(DeviceType.Devices.DRIVING_RECORD);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();  //通过intent跳转到其他应用会检测
        AppFrontBackHelper helper = new AppFrontBackHelper();
        helper.register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                LogHelper.d("DashCamApp", "前台");
            }

            @Override
            public void onBack() {
                LogWriteFile.write("DashCamApp", "应用切到后台处理", "logUrl.txt");
                LogHelper.d("TAG", "9345985 应用切到后台处理");
                if (isKillExit) {
                    ActivityManager.getActivityManager().removeAll();
                } else {
                    ActivityManager.getActivityManager().popActivity(PreviewActivity.class);
                }
                // The activity cleanup above runs even when the agreement is not accepted; only
                // the device call is skipped.
                if (!SharedPreferencesUtil.isAgreeXieyi(getApplicationContext())) {
                    LogWriteFile.write("DashCamApp", "未同意协议", "logUrl.txt");
                    return;
                }
                List<DevInfo> devInfoList = LocalDevicePwdManager.getInstance().getLocalDevice(getApplicationContext());
                // A null list and an empty list both skip the device call.
                if (devInfoList != null && devInfoList.size() >= 1) {
                    LogHelper.d("DashCamApp", "后台");
                    // exitBack runs on its own thread, so onBack returns without waiting for the
                    // device reply.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            GlobalData.CAMERA_DEVICE.getDeviceProtocol().exitBack();
                        }
                    }).start();
                } else {
                    LogWriteFile.write("DashCamApp", "未添加设备", "logUrl.txt");
                }
            }
        });

        // Installed after the listener is registered, as the last step of startup.
        CrashHandler.getInstance().init(this);
    }

    public void startService() {
        Intent intent = new Intent(getApplicationContext(), MessageService.class);
        getApplicationContext().startService(intent);
    }

    /**
     * Static, so it depends on mContext having been set by onCreate.
     */
    public static void stopService() {
        Intent intent = new Intent(mContext, MessageService.class);
        mContext.stopService(intent);

    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so that classes in the secondary dex files
        // can load during startup.
        MultiDex.install(this);
    }


    public static Context get() {
        return mContext;
    }






}
