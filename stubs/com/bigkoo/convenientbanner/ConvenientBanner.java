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
import common.DialogListener;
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
    public List a;
    /** The indicator images: not selected, selected. */
    public int[] b;
    public BannerAdapter d;
    public CBLoopViewPager e;
    /** The row of indicator dots. */
    public LinearLayout f;
    /** Whether the pages loop. */
    public boolean j = true;
    public BannerIndicatorController k = new BannerIndicatorController();
    /** The dots' page listener, once a(int[]) made the dots. */
    public DialogListener l;
    public OnPageChange m;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        e = new CBLoopViewPager(context);
        addView(e, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        f = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(f, params);
    }

    /** Makes one dot per item with the given images; the dots then follow the pages. */
    public void a(int[] ids) {
        b = ids;
        f.removeAllViews();
        List<ImageView> dots = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(ids[i == 0 ? 1 : 0]);
            f.addView(dot);
            dots.add(dot);
        }
        l = new DialogListener(dots, ids);
        k.pageChangeListener = l;
    }
}
