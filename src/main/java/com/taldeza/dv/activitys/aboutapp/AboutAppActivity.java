/*
 * Shows the app's about screen. It fills in the client version and build label split from the
 * package version name, and the connected device's firmware version and package. An upgrade entry
 * appears only for test channels, and a red dot is driven by a stored preference. Clicks on the
 * version row, back button, upgrade row and agreement row go to ViewClickListener instances built
 * with this activity and an integer code. All views are filled once in onCreate; onResume only
 * logs entry and resets pressCount.
 */
package com.taldeza.dv.activitys.aboutapp;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xingchepaipai.hicam.R;
import com.prirolix.base.ui.Cicle;

import base.BaseActivity;

import support.LoadingHelper;

import prefs.SpUtils;

import util.AppUtils;

import logging.LogUtil;

import listener.ViewClickListener;

import loading.LoadingDialog;

import device.DeviceInfoUtils;

public class AboutAppActivity extends BaseActivity {

    public TextView clientVersionText;
    public TextView firmwarePkgText;
    public TextView firmwareVersionText;
    public TextView buildDateText;
    public RelativeLayout checkUpgradeLayout;
    public LinearLayout agreementLayout;
    public Cicle redDot;

    public LoadingDialog loadingDialog;
    public PackageManager packageManager;

    public int pressCount = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 留意此行代码的位置
        setContentView(R.layout.xingchepaipai_activity_about_client);

        new LoadingHelper(AboutAppActivity.this);
        packageManager = getPackageManager();

        clientVersionText = findViewById(R.id.textClientVersion);
        LinearLayout clientVersionLayout = findViewById(R.id.clientVersionLayout);
        // The version row is optional in the layout, so its listener is attached only when the
        // view exists.
        if (clientVersionLayout != null) {
            clientVersionLayout.setOnClickListener(new ViewClickListener(this, 0));
        }
        firmwareVersionText = findViewById(R.id.textFirmwareVersion);
        firmwarePkgText = findViewById(R.id.textFirmwarePkg);
        buildDateText = findViewById(R.id.textBuildDate);

        TextView checkUpdateText = findViewById(R.id.textCheckUpdate);
        checkUpgradeLayout = findViewById(R.id.layoutCheckUpgrade);
        String channel = AppUtils.getChannel(AboutAppActivity.this);
        // Only channels ending in "_test" show the upgrade row. For example, "foo_test" shows it,
        // while "foo" or a null channel hides it.
        if (channel != null && channel.endsWith("_test")) {
            checkUpgradeLayout.setVisibility(View.VISIBLE);
        } else {
            checkUpgradeLayout.setVisibility(View.GONE);
        }
        redDot = findViewById(R.id.redDot);
        agreementLayout = findViewById(R.id.layout_xieyi);

        // The stored flag defaults to false, so the red dot stays hidden until the preference has
        // been written as true.
        boolean isVisible = (boolean) SpUtils.get(getApplicationContext(), "redbot_app_check_upgrade", false);

        redDot.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        try {
            String version = packageManager.getPackageInfo(getPackageName(), 0).versionName;
            // The version name is split at the first underscore: "abc_1.2" puts "1.2" in the
            // client version and "abc" in the build label. With no underscore, or one at position
            // 0, both views keep their layout text.
            int index = version.indexOf('_');
            if (index > 0) {
                String build = version.substring(0, index);
                String ver = version.substring(index + 1);
                clientVersionText.setText(ver);
                buildDateText.setText(build);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String version = DeviceInfoUtils.getFirmwareVersion(this);
        // TextUtils.isEmpty also treats null as empty, so an unknown firmware version or package
        // shows the not-connected string instead.
        firmwareVersionText.setText(TextUtils.isEmpty(version) ? getString(R.string.btn_un_connect) : version);

        String pkgname = DeviceInfoUtils.getDevicePackage(this);
        firmwarePkgText.setText(TextUtils.isEmpty(pkgname) ? getString(R.string.btn_un_connect) : pkgname);

        TextView titleContent = findViewById(R.id.title_content);
        titleContent.setText(R.string.about_app);

        LogUtil.info("AboutAppActivity","initTitle()"+titleContent.getText().toString());

        RelativeLayout backLayout = findViewById(R.id.backLayout);
        backLayout.setOnClickListener(new ViewClickListener(this, 6));

        checkUpgradeLayout.setOnClickListener(checkUpgradeClickListener);
        agreementLayout.setOnClickListener(new ViewClickListener(this, 1));

    }

    /**
     * Built during construction, before onCreate runs, so it is ready when onCreate attaches it to
     * the upgrade row.
     */
    public final ViewClickListener checkUpgradeClickListener = new ViewClickListener(this, 7);

    @Override
    public final void onResume() {
        super.onResume();
        DeviceInfoUtils.writeLogFile("AboutAppActivity", "进入关于客户端" ,"logUrl.txt");
        pressCount = 0;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

}
