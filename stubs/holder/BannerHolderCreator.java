package holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Part of the ConvenientBanner stand-in: sizes each page to the whole pager.
 */
public class BannerHolderCreator {

    public void fitPage(View page) {
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
