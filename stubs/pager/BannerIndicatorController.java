package pager;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * Part of the ConvenientBanner stand-in: the pager helper that moves the pager and tells the page
 * listener where it comes to rest.
 */
public class BannerIndicatorController {
    public RecyclerView viewPager;
    public PagerSnapHelper pageHelper = new PagerSnapHelper();
    public int firstItemPosition;
    public ConvenientBanner.OnPageChange pageChangeListener;

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (smoothScroll) {
            viewPager.smoothScrollToPosition(item);
        } else {
            viewPager.scrollToPosition(item);
        }
    }
}
