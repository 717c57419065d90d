/*
 * Brand configuration read through the IOemWaycam base: it hands out this brand's layout, string
 * and drawable id providers, start and banner images, and the asset pages for agreements and help.
 * The language choice goes through Utils checks, with Chinese tested first and English as the
 * fallback. Each provider getter builds a new instance on every call, so callers share no state
 * through them.
 */
package com.lorvivan.oemxingchepaipai.xingchepaipai;

import android.content.Context;
import android.widget.ImageView;

import com.taldeza.oemxingchepaipai.R;
import com.prirolix.base.bean.DataBean;
import com.prirolix.base.oem.IDrawableId;
import com.prirolix.base.oem.ILayoutId;
import com.prirolix.base.oem.IStringId;
import com.prirolix.base.oem.waycam.IOemWaycam;
import com.prirolix.base.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class IOemXingChePaiPai extends IOemWaycam {

    @Override
    public ILayoutId getLayoutId() {
        return new LayoutIdXingChePaiPai();
    }

    @Override
    public IStringId getStringId() {
        return new StringIdXingchepaipai();
    }

    @Override
    public int getStartPage(Context mContext) {
        // Only the start page has a Vietnamese image, and the Chinese test runs before the
        // Vietnamese one. The agreement, privacy and help pages below send every non-Chinese
        // locale to English.
        return Utils.isZh(mContext) ?
                R.drawable.pic_start_page :
                Utils.isVN(mContext) ? R.drawable.pic_start_page_vn : R.drawable.pic_start_page_en;
    }

    @Override
    public String getUserAgreement(Context mContext) {
        return Utils.isZh(mContext) ? "file:///android_asset/xingchepaipai_UserAgreement_cn.html" : "file:///android_asset/xingchepaipai_UserAgreement_en.html";
    }

    @Override
    public String getPrivacyPolicy(Context mContext) {
        return Utils.isZh(mContext) ?
                "file:///android_asset/xingchepaipai_yszc.html"
                : "file:///android_asset/xingchepaipai_yszc_en.html";
    }

    @Override
    public String getConnectHelp(Context mContext) {
        return Utils.isZh(mContext) ? "file:///android_asset/xingchepaipai_linkhelp_cn.html"
                : "file:///android_asset/xingchepaipai_linkhelp_en.html";
    }

    @Override
    public List<DataBean> getBannerPage(Context mContext) {
        // Builds a one-item banner list holding the default header image. The list is new on each
        // call, so a caller that changes it does not affect later calls.
        ArrayList<DataBean> data = new ArrayList<>();
        data.add(new DataBean(R.drawable.header_banner_defult, "\u5206\u4eab", 1));
        return data;
    }

    @Override
    public ImageView.ScaleType getBannerScaleType() {
        // FIT_START scales the banner to fit inside the view, keeps its aspect ratio, and aligns
        // it to the top-left.
        return ImageView.ScaleType.FIT_START;
    }

    @Override
    public IDrawableId getDrawableId() {
        return new DrawableIdXingChePaiPai();
    }

    @Override
    public int getNotificaionName() {
        return R.string.xingchepaipai_app_name;
    }

    @Override
    public String getAppPackageName() {
        return "com.xingchepaipai.hicam";
    }

    @Override
    public String getBuglyAppId() {
        return "YOUR_BUGLY_APP_ID";
    }

    @Override
    public String getEncryptionID() {
        return "mkd";
    }

    @Override
    public String getWifiListPkg() {
        return "xcpp.wifi.head.list";
    }
}
