package com.prirolix.base.oem;

/**
 * Feature switches for the build. AppConfigurationWaycam supplies the default values.
 */
public interface IAppConfiguration {

    /**
     * Number of columns per line in the local album.
     */
    int albumMaxLineCount();

    /**
     * Address of the feedback web page.
     */
    String getFeedBackHttp();

    boolean isDefultAutoConnectWifi();

    boolean isNeedEmrBigin();

    boolean isNeedEmrTips();

    boolean isNeedFeedback();

    boolean isNeedDebugModel();

    boolean isNeedGpsRssi();

    boolean isShowAppCheck();

    boolean isNeedDiaPlayModel();

    boolean isNeedGpsModel();

    boolean isShowSaveToPhone();

    boolean isNeedClipShare();

    boolean isNeedOfflineMap();

    boolean isNeedConnectHelp();

    boolean isNeedConnectGuide();

    boolean isShowLocationPerssionDialog();


    int mapLayout();
}
