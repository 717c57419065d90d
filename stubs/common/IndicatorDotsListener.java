package common;

import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.List;

/**
 * Part of the ConvenientBanner stand-in: the indicator dots' page listener. It marks the dot of
 * the page and passes the page on to pageChangeListener.
 */
public class IndicatorDotsListener implements ConvenientBanner.OnPageChange {
    public ConvenientBanner.OnPageChange pageChangeListener;
    private final List<ImageView> dots;
    private final int[] ids;

    public IndicatorDotsListener(List<ImageView> dots, int[] ids) {
        this.dots = dots;
        this.ids = ids;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(ids[i == position ? 1 : 0]);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }
}
