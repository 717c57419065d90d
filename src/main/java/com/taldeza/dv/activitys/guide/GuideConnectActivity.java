/*
 * Shows two connect-guide images in a ConvenientBanner. It picks pad or phone artwork and, on
 * phones, Chinese or English artwork. It then sets up the banner's adapter, indicator controller
 * and page listener field by field, hides the indicator and turns looping off. The steps rely on
 * banner.pageAdapter and the view pager's adapter being the same object. The start button goes to
 * ActivityClickListener code 15. Back marks the guide as shown on ConnectState and opens
 * DeviceManagerActivity with "from" = 4. Each instance registers with the lazily created
 * ConnectGuideHelper.instance.
 */
package com.taldeza.dv.activitys.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;
import com.taldeza.dv.activitys.devmanager.DeviceManagerActivity;
import com.xingchepaipai.hicam.R;

import base.BaseActivity;

import common.ActivityClickListener;
import common.IndicatorDotsListener;

import holder.BannerHolderCreator;

import helper.ConnectGuideHelper;

import connection.ConnectState;

import java.util.ArrayList;
import java.util.List;

import listener.IndicatorLayoutListener;

import util.AppUtils;

import guide.PageChangeListener;

import adapter.BannerAdapter;

import pager.PageChangeAdapter;
import pager.BannerIndicatorController;

public class GuideConnectActivity extends BaseActivity {

    public Button startButton;
    public ConvenientBanner banner;
    public ArrayList guideImages;

    public ImageView indicator1, indicator2;
    public TextView tipsView1, tipsView2;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connect_guide);

        banner = findViewById(R.id.cb_test);
        startButton = findViewById(R.id.btn_test);

        indicator1 = findViewById(R.id.indicator1);
        indicator2 = findViewById(R.id.indicator2);

        tipsView1 = findViewById(R.id.tips1);
        tipsView2 = findViewById(R.id.tips2);

        guideImages = new ArrayList<>();
        int res1 = AppUtils.isPad(this) ? R.drawable.connect_guide_1_pad : R.drawable.connect_guide_1;
        guideImages.add(res1);

        // On a pad, language makes no difference: both branches give connect_guide_2_pad. Only
        // phones switch between connect_guide_2 and connect_guide_2_en.
        int res2 = AppUtils.isChinese(this) ?
                (AppUtils.isPad(this) ? R.drawable.connect_guide_2_pad : R.drawable.connect_guide_2) :
                (AppUtils.isPad(this) ? R.drawable.connect_guide_2_pad : R.drawable.connect_guide_2_en);

        guideImages.add(res2);

        startButton.setOnClickListener(new ActivityClickListener(15, this));

        // 设置轮播页面及适配器
        PageChangeListener holderCreator = new PageChangeListener(this);
        // The same list is stored in banner.items and given to the adapter, so both see the same
        // items.
        List list = banner.items = guideImages;
        // banner.canLoop is read here, before it is set to false below. The adapter therefore
        // starts with the earlier value and is switched off afterwards.
        boolean canLoop = banner.canLoop;
        // The adapter's fields are filled directly. The adapter is stored both as
        // banner.pageAdapter and as the view pager's adapter, which is why the later change to
        // pageAdapter.canLoop takes effect when the view pager's adapter is notified.
        BannerAdapter adapter = new BannerAdapter();
        adapter.holderCreator = holderCreator;
        adapter.items = list;
        adapter.canLoop = canLoop;
        adapter.helper = new BannerHolderCreator();
        banner.pageAdapter = adapter;
        banner.viewPager.setAdapter(adapter);
        int[] indicatorIds = banner.indicatorIds;
        // Indicator ids are applied only when the banner already has them.
        if (indicatorIds != null) {
            banner.setPageIndicator(indicatorIds);
        }
        // When banner.canLoop is true, the first position is offset by the list size, for example
        // 2 for two images.
        banner.indicatorController.firstItemPosition = banner.canLoop ? banner.items.size() : 0;
        BannerIndicatorController controller = banner.indicatorController;
        CBLoopViewPager viewPager = banner.viewPager;
        // Without a view pager, the controller gets no scroll listener, layout listener or snap
        // attachment.
        if (viewPager != null) {
            controller.viewPager = viewPager;
            viewPager.addOnScrollListener(new PageChangeAdapter(controller, viewPager));
            controller.viewPager.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new IndicatorLayoutListener(4, controller));
            controller.pageHelper.attachToRecyclerView(viewPager);
        }

        // 隐藏指示器并关闭循环播放
        banner.indicatorLayout.setVisibility(View.GONE);
        // Order matters here. Both loop flags are cleared first, and then the adapter is notified,
        // so it rebuilds with the non-looping item count. The indicators are re-applied after that
        // change.
        banner.canLoop = false;
        banner.pageAdapter.canLoop = false;
        banner.viewPager.getAdapter().notifyDataSetChanged();
        int[] indicatorIdsAfter = banner.indicatorIds;
        if (indicatorIdsAfter != null) {
            banner.setPageIndicator(indicatorIdsAfter);
        }
        // banner.canLoop is now false, so this always moves to item 0 without animation.
        banner.indicatorController.setCurrentItem(banner.canLoop ? banner.items.size() : 0, false);

        // 设置翻页监听
        PageChangeListener pageChangeListener = new PageChangeListener(this);
        // The listener goes to banner.dotsListener when present, otherwise to
        // banner.indicatorController.
        banner.onPageChangeListener = pageChangeListener;
        // The page listener goes to one target only: the dots listener if the banner has one,
        // otherwise the indicator controller.
        IndicatorDotsListener listenerHolder = banner.dotsListener;
        if (listenerHolder != null) {
            listenerHolder.pageChangeListener = pageChangeListener;
        } else {
            banner.indicatorController.pageChangeListener = pageChangeListener;
        }

        // The helper is created on first use with argument 1 and then shared; every new guide
        // screen adds itself to it.
        if (ConnectGuideHelper.instance == null) {
            ConnectGuideHelper.instance = new ConnectGuideHelper(1);
        }
        ConnectGuideHelper.instance.addActivity(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Records on the shared ConnectState that the guide has been shown before leaving
                // for the device manager.
                ConnectState.getInstance(this).guideShown = true;

                Intent intent = new Intent(GuideConnectActivity.this, DeviceManagerActivity.class);
                intent.putExtra("from",4);

                startActivity(intent);

                finish();
                break;
        }

        // super.onKeyDown still runs for every key, including back after finish().
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
