/*
 * Shows one of the bundled HTML agreement pages in a zoomable WebView inside a dialog-styled
 * activity. The caller picks the page with the integer extra "agreement": 2 loads the user
 * agreement, and any other value loads the other page with the agreementContent3 title. The device
 * language, checked through AppUtils.isChinese, then picks the Chinese or English asset file.
 */
package com.taldeza.dv.activitys.splash;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.xingchepaipai.hicam.R;

import common.ActivityClickListener;
import common.BaseDialogActivity;

import util.AppUtils;

public class AgreenActivity extends BaseDialogActivity {
    public TextView titleView;
    /**
     * Defaults to 1, so a missing "agreement" extra takes the non-2 branch below.
     */
    public int agreementType = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // The current field value is passed as the fallback, so the default of 1 only survives
        // when the intent has no such extra.
        this.agreementType = getIntent().getIntExtra("agreement", this.agreementType);
        this.titleView = findViewById(R.id.title_content);
        findViewById(R.id.backLayout).setOnClickListener(new ActivityClickListener(16, this));
        WebView webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        // Starts as the Chinese file for the non-2 branch; only that branch keeps it, and only
        // when the language is Chinese.
        String url = "file:///android_asset/xingchepaipai_yszc.html";
        // Only 2 is matched; 1, 0 or any unknown number all get the agreementContent3 title and
        // its page.
        if (this.agreementType != 2) {
            this.titleView.setText(R.string.agreementContent3);
            if (!AppUtils.isChinese(this)) {
                url = "file:///android_asset/xingchepaipai_yszc_en.html";
            }
        } else {
            this.titleView.setText(R.string.agreementContent1);
            if (AppUtils.isChinese(this)) {
                url = "file:///android_asset/xingchepaipai_UserAgreement_cn.html";
            } else {
                url = "file:///android_asset/xingchepaipai_UserAgreement_en.html";
            }
        }
        webView.loadUrl(url);
    }
}
