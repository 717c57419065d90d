/*
 * Shows the connect-help page in a WebView, with a title bar and a back button. The page comes
 * from a bundled asset in Chinese or English, chosen from the device language.
 */
package com.taldeza.dv.activitys.connecthelp;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xingchepaipai.hicam.R;

import common.ActivityClickListener;
import common.BaseDialogActivity;

import util.AppUtils;

public class WebViewConnectHelp extends BaseDialogActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        RelativeLayout backLayout = findViewById(R.id.backLayout);
        TextView titleView = findViewById(R.id.title_content);

        titleView.setText(R.string.connect_help);
        // The back button is handled by ActivityClickListener with code 8 and this activity.
        backLayout.setOnClickListener(new ActivityClickListener(8, this));

        WebView webView = findViewById(R.id.web_view);
        WebSettings webSetting = webView.getSettings();
        webSetting.setBuiltInZoomControls(true); //显示放大缩小
        webSetting.setSupportZoom(true);// 可以缩放
        // Built-in zoom controls and pinch zoom are turned on, and the page opens at the CLOSE
        // default zoom level.
        webSetting.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);// 默认缩放模式
        String url;
        // AppUtils.isChinese picks the _cn asset; every other language gets the _en asset.
        if (AppUtils.isChinese(this)) {
            url = "file:///android_asset/xingchepaipai_linkhelp_cn.html";
        } else {
            url = "file:///android_asset/xingchepaipai_linkhelp_en.html";
        }
        webView.loadUrl(url);
    }
}
