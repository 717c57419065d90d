/*
 * Shows the customer-service help page in a WebView under a titled screen, with a back bar handled
 * by ActivityClickListener. Zoom, JavaScript and DOM storage are enabled before the page loads, so
 * the page can run scripts and keep local storage.
 */
package com.taldeza.dv.activitys.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xingchepaipai.hicam.R;

import common.ActivityClickListener;
import common.BaseDialogActivity;

public class WebViewChat extends BaseDialogActivity {
	

	@SuppressLint("SetJavaScriptEnabled") @Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_web_view);
		TextView mTitle = findViewById(R.id.title_content);
		mTitle.setText(R.string.customer_service);
		
		RelativeLayout mBackLayout = findViewById(R.id.backLayout);
		mBackLayout.setOnClickListener(new ActivityClickListener(7, this));
		WebView mWebview = findViewById(R.id.web_view);
		WebSettings webSettings = mWebview.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		// JavaScript and DOM storage are set before loadUrl so that they apply to the first page
		// load.
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.getSettings().setDomStorageEnabled(true);
		mWebview.loadUrl("http://support.example/question?app=YOUR_APP_ID");

	}
}
