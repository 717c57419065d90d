/*
 * Supplies this brand's drawable ids to the shared Waycam drawable lookup. Each getter returns a
 * fixed id from this module's R, except the second connection guide, which is chosen by language.
 */
package com.lorvivan.oemxingchepaipai.xingchepaipai;

import android.content.Context;

import com.taldeza.oemxingchepaipai.R;
import com.prirolix.base.oem.waycam.DrawableIdWaycam;
import com.prirolix.base.utils.Utils;

public class DrawableIdXingChePaiPai extends DrawableIdWaycam {
    @Override
    public int camera_icon_connect() {
        return R.drawable.camera_icon_connect;
    }

    @Override
    public int camera_icon_unconnect() {
        return R.drawable.camera_icon_unconnect;
    }

    @Override
    public int connect_guide_1() {
        //连接引导图1 ，连线方式
        return R.drawable.connect_guide_1;
    }

    @Override
    public int connect_guide_2(Context context) {
        //连接引导图2
        return Utils.isZh(context)? R.drawable.connect_guide_2 : R.drawable.connect_guide_2_en;
    }
}
