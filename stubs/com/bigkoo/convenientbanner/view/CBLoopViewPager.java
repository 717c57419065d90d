package com.bigkoo.convenientbanner.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the ConvenientBanner library's pager: a horizontal RecyclerView (real AndroidX).
 */
public class CBLoopViewPager extends RecyclerView {

    public CBLoopViewPager(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
