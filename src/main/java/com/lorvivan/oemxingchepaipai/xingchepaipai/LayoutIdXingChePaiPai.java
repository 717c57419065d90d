/*
 * Points the shared Waycam layout lookup at this brand's own screens. The agreement dialog, about
 * screen, welcome and device manager come from this module's R.layout, while the phone preference
 * screen is an R.xml resource rather than a layout.
 */
package com.lorvivan.oemxingchepaipai.xingchepaipai;

import com.taldeza.oemxingchepaipai.R;
import com.prirolix.base.oem.waycam.LayoutIdWaycam;

public class LayoutIdXingChePaiPai extends LayoutIdWaycam {
    @Override
    public int dialog_agreement() {
        return R.layout.xingchepaipai_dialog_agreement;
    }

    @Override
    public int phonepreferences() {
        return R.xml.xingchepaipai_phonepreferences;
    }

    @Override
    public int activity_about_client() {
        return R.layout.xingchepaipai_activity_about_client;
    }

    @Override
    public int welcome() {
        return R.layout.welcome;
    }

    @Override
    public int device_manager() {
        return R.layout.device_manage;
    }
}
