/*
 * Supplies fixed answers for every IAppConfiguration query: constant flags and numbers, plus one
 * value that depends on the running Android version. No method keeps state, so calls can come in
 * any order and always give the same result on a given device.
 */
package com.prirolix.base.oem.waycam;

import android.os.Build;

import com.prirolix.base.oem.IAppConfiguration;

/**
 * Provide the default configuration parameters of the application.
 */
public class AppConfigurationWaycam implements IAppConfiguration {
    @Override
    public int albumMaxLineCount() {
        return 4;
    }

    @Override
    public String getFeedBackHttp() {
        return "https://support.qq.com/product/PRODUCT_ID";
    }

    @Override
    public boolean isDefultAutoConnectWifi() {
        // Only three flags return false: this one, isNeedEmrBigin and isNeedGpsRssi.
        // isShowSaveToPhone varies by API level, and the rest return true.
        return false;
    }


    @Override
    public boolean isNeedEmrBigin() {
        return false;
    }

    @Override
    public boolean isNeedEmrTips() {
        return true;
    }

    @Override
    public boolean isNeedFeedback() {
        return true;
    }

    @Override
    public boolean isNeedDebugModel() {
        return true;
    }


    @Override
    public boolean isNeedGpsRssi() {
        return false;
    }

    @Override
    public boolean isShowAppCheck() {
        return true;
    }

    @Override
    public boolean isNeedDiaPlayModel() {
        return true;
    }

    @Override
    public boolean isNeedGpsModel() {
        return true;
    }

    @Override
    public boolean isShowSaveToPhone() {
        // True only on Android 9 (API 28) and below; from API 29 on this returns false.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
    }

    @Override
    public boolean isNeedClipShare() {
        return true;
    }

    @Override
    public boolean isNeedOfflineMap() {
        return true;
    }

    @Override
    public boolean isNeedConnectHelp() {
        return true;
    }

    @Override
    public boolean isNeedConnectGuide() {
        return true;
    }

    @Override
    public boolean isShowLocationPerssionDialog() {
        return true;
    }


    @Override
    public int mapLayout() {
        // Returns 0, a constant layout value for the map.
        return 0;
    }


}
