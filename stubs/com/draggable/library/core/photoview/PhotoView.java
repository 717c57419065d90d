package com.draggable.library.core.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the draggable library's zoomable PhotoView (no registry serves it): a plain
 * ImageView that shows the image it is given, without zoom or drag.
 */
public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
