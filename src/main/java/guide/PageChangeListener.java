/*
 * Serves ConvenientBanner as both the page factory and the page-change listener of the connection
 * guide. createPage builds an empty fit-centred ImageView, and showPage fills it from the item.
 * onPageSelected syncs the activity's two indicator dots and two tip views with the current
 * position.
 */
package guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.taldeza.dv.activitys.guide.GuideConnectActivity;
import com.xingchepaipai.hicam.R;

/**
 * The connection guide's banner pages: makes each page as an image, and on a page change marks
 * that page's indicator and shows its tip.
 */
public class PageChangeListener implements ConvenientBanner.PageCreator, ConvenientBanner.OnPageChange {
    private final GuideConnectActivity activity;

    public PageChangeListener(GuideConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createPage(ViewGroup parent) {
        ImageView page = new ImageView(parent.getContext());
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return page;
    }

    /**
     * item must be an Integer drawable resource id; the casts throw otherwise.
     */
    @Override
    public void showPage(View page, Object item) {
        ((ImageView) page).setImageResource((Integer) item);
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 lights the first dot and shows the first tip, and position 1 does the same
        // for the second. Any other position, such as 2, turns both dots off and hides both tips.
        activity.indicator1.setImageResource(position == 0 ? R.drawable.guide_dot_on : R.drawable.guide_dot_off);
        activity.indicator2.setImageResource(position == 1 ? R.drawable.guide_dot_on : R.drawable.guide_dot_off);
        activity.tipsView1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        activity.tipsView2.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }
}
