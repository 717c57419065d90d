package pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BannerAdapter;

/**
 * Part of the ConvenientBanner stand-in: when the pager comes to rest, tells the helper's page
 * listener which item the page shows.
 */
public class PageChangeAdapter extends RecyclerView.OnScrollListener {
    private final BannerIndicatorController controller;
    private final RecyclerView viewPager;

    public PageChangeAdapter(BannerIndicatorController controller, RecyclerView viewPager) {
        this.controller = controller;
        this.viewPager = viewPager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || controller.pageChangeListener == null) {
            return;
        }
        View page = controller.pageHelper.findSnapView(viewPager.getLayoutManager());
        if (page != null) {
            int count = ((BannerAdapter) viewPager.getAdapter()).items.size();
            controller.pageChangeListener.onPageSelected(viewPager.getChildAdapterPosition(page) % count);
        }
    }
}
