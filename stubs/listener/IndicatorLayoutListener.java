package listener;

import android.view.ViewTreeObserver;

import pager.BannerIndicatorController;

/**
 * Part of the ConvenientBanner stand-in: layout listeners, the code tells which. 4: once the
 * pager is laid out, moves it to the helper's first item and stops listening.
 */
public class IndicatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final int code;
    private final BannerIndicatorController controller;

    public IndicatorLayoutListener(int code, BannerIndicatorController controller) {
        this.code = code;
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        switch (code) {
            case 4:
                controller.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                controller.setCurrentItem(controller.firstItemPosition, false);
                break;
            default:
                break;
        }
    }
}
