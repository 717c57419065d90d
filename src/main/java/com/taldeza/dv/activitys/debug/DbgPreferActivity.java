/*
 * Hosts SettingFragment for the debug settings of the type named by the "type" intent extra, under
 * a title bar and back button. Pressing back and the back button both lead to finishWithResult.
 * There, the device mode decides whether to reset the device manager and reopen device scanning,
 * or just cancel.
 */
package com.taldeza.dv.activitys.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldeza.dv.activitys.devmanager.DeviceScanActivity;
import com.xingchepaipai.hicam.R;

import common.BaseDialogActivity;

import manager.DeviceManager;

import settings.SettingFragment;

import device.DeviceInfoUtils;

public class DbgPreferActivity extends BaseDialogActivity {

    public final static int DEFAULT_VALUE = 0;
    public String preferType = null;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_layout);

        Intent intent = getIntent();
        // getStringExtra returns null if the extra is missing, and that null is passed on to the
        // fragment unchanged.
        preferType= intent.getStringExtra("type");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SettingFragment fragment = new SettingFragment();
        fragment.logTag = "SettingFragment";
        fragment.preferType = preferType;
        // The fragment goes into the R.id.settings container, replacing any fragment already
        // there.
        transaction.replace(R.id.settings, fragment, null);
        transaction.commit();

        View backLayout = findViewById(R.id.backLayout);
        TextView titleView = findViewById(R.id.title_content);
        titleView.setText(getString(R.string.debug_model));
        // ActivityClickListener gets code 9 for the back button.
        backLayout.setOnClickListener(new common.ActivityClickListener(9,this));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            // super.onKeyDown still runs after finishWithResult has called finish.
            case KeyEvent.KEYCODE_BACK:
                finishWithResult();
                break;
        }
        // Keys other than back get only the default handling.
        return super.onKeyDown(keyCode,event);
    }

    public final void finishWithResult(){
        // With a non-zero device mode, the device manager is reset and scanning restarts instead
        // of returning a result. With mode 0, RESULT_CANCELED is returned.
        if (DeviceInfoUtils.getDeviceMode(getApplicationContext()) != 0){
            DeviceManager.getInstance().reset();
            startActivity(new Intent(this, DeviceScanActivity.class));
            finish();
        }else{
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
