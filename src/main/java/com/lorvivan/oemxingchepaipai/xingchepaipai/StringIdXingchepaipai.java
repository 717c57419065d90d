/*
 * Overrides three Waycam string ids. The connect and disconnect labels come from the base
 * library's R, while the flip-state label uses this module's own R, named in full at that line.
 */
package com.lorvivan.oemxingchepaipai.xingchepaipai;

import com.prirolix.base.R;
import com.prirolix.base.oem.waycam.StringIdWaycam;

public class StringIdXingchepaipai extends StringIdWaycam {

    @Override
    public int btn_connected() {
        return R.string.device_connect;
    }

    @Override
    public int btn_un_connect() {
        return R.string.btn_un_connect;
    }

    @Override
    public int flip_state() {
        return com.taldeza.oemxingchepaipai.R.string.flip_state_xcpp;
    }
}
