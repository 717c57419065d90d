package adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.List;

import holder.BannerHolderCreator;

/**
 * Part of the ConvenientBanner stand-in: the pager's adapter. A looping banner repeats the items
 * three times so that it can be swiped both ways from the middle copy.
 */
public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ConvenientBanner.PageCreator holderCreator;
    public List items;
    public boolean canLoop;
    public BannerHolderCreator helper;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View page = holderCreator.createPage(parent);
        helper.fitPage(page);
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holderCreator.showPage(holder.itemView, items.get(position % items.size()));
    }

    @Override
    public int getItemCount() {
        return canLoop ? items.size() * 3 : items.size();
    }
}
