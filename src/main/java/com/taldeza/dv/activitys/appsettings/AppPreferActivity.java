/*
 * Hosts the app settings fragment and registers itself with the shared ActivityCollector on
 * creation. On back, it flags the connection state for refresh and returns to
 * DeviceManagerActivity with "from" set to 2.
 */
package com.taldeza.dv.activitys.appsettings;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.taldeza.dv.activitys.devmanager.DeviceManagerActivity;

import base.BaseActivity;

import manager.ActivityCollector;

import connection.ConnectState;

import device.DeviceInfoUtils;

import settings.SettingsFragment;

public class AppPreferActivity extends BaseActivity {

    public static final int DEFAULT_FROM = 0;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The flag is set before the next screen is launched.
        ConnectState.getInstance(AppPreferActivity.this).needRefresh = true;
        Intent intent = new Intent();
        intent.putExtra("from", 2);
        intent.setClass(AppPreferActivity.this, DeviceManagerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);

        // bindProcessToNetwork is only called on API 23 (M) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Passing null clears any process-wide network binding, so this process's traffic goes
            // back to the default network.
            connectivityManager.bindProcessToNetwork(null);
        }

        // The collector is created lazily on first use here, and this activity is then added to
        // it.
        if (ActivityCollector.instance == null) {
            ActivityCollector.instance = new ActivityCollector(0);
        }
        ActivityCollector.instance.addActivity(AppPreferActivity.this);

        // The fragment fills the window's content view directly, so no layout is set with
        // setContentView.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }

    @Override
    public final void onResume() {
        super.onResume();


        DeviceInfoUtils.writeLogFile("AppPreferActivity", "进入APP设置" ,"logUrl.txt");
    }

}
