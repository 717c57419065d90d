package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import java.util.ArrayList;
import java.util.List;

import adapter.BannerAdapter;
import common.IndicatorDotsListener;
import pager.BannerIndicatorController;

/**
 * Stand-in for the ConvenientBanner library's banner view (no registry serves it): pages on a real
 * horizontal RecyclerView with a row of indicator dots over them. Only the members that
 * GuideConnectActivity touches, under the names it uses.
 */
public class ConvenientBanner extends RelativeLayout {

    /** Makes and fills the view of one page. */
    public interface PageCreator {
        View createPage(ViewGroup parent);

        void showPage(View page, Object item);
    }

    /** Told the page (0 to item count - 1) that the pager comes to rest on. */
    public interface OnPageChange {
        void onPageSelected(int position);
    }

    /** The items, one a page. */
    public List items;
    /** The indicator images: not selected, selected. */
    public int[] indicatorIds;
    public BannerAdapter pageAdapter;
    public CBLoopViewPager viewPager;
    /** The row of indicator dots. */
    public LinearLayout indicatorLayout;
    /** Whether the pages loop. */
    public boolean canLoop = true;
    public BannerIndicatorController indicatorController = new BannerIndicatorController();
    /** The dots' page listener, once setPageIndicator made the dots. */
    public IndicatorDotsListener dotsListener;
    public OnPageChange onPageChangeListener;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicatorLayout, params);
    }

    /** Makes one dot per item with the given images; the dots then follow the pages. */
    public void setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicatorLayout.removeAllViews();
        List<ImageView> dots = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(ids[i == 0 ? 1 : 0]);
            indicatorLayout.addView(dot);
            dots.add(dot);
        }
        dotsListener = new IndicatorDotsListener(dots, ids);
        indicatorController.pageChangeListener = dotsListener;
    }
}
