/*
 * Tilts each page about a pivot on its bottom edge, with rotation proportional to position and
 * held at ±mMaxRotate beyond ±1. The pivot slides from the bottom-right corner at position -1,
 * through the bottom centre at 0, to the bottom-left corner at 1, so the clamped branches join the
 * middle range without a jump.
 */
package com.prirolix.banner.transformer;

import android.view.View;

public class RotateDownPageTransformer extends BasePageTransformer {

    private static final float DEFAULT_MAX_ROTATE = 15.0f;
    private float mMaxRotate;

    public RotateDownPageTransformer() {
        this.mMaxRotate = DEFAULT_MAX_ROTATE;
    }

    public RotateDownPageTransformer(float maxRotate) {
        this.mMaxRotate = maxRotate;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setRotation(mMaxRotate * -1);
            page.setPivotX(page.getWidth());
            page.setPivotY(page.getHeight());
        } else if (position > 1) {
            page.setRotation(mMaxRotate);
            page.setPivotX(0);
            page.setPivotY(page.getHeight());
        } else {
            if (position < 0) {
                // At -0.5 with the default 15, pivotX is 0.75 of the width and rotation is -7.5
                // degrees.
                page.setPivotX(page.getWidth() * (0.5f + 0.5f * (-position)));
                page.setPivotY(page.getHeight());
                page.setRotation(mMaxRotate * position);
            } else {
                page.setPivotX(page.getWidth() * 0.5f * (1 - position));
                page.setPivotY(page.getHeight());
                page.setRotation(mMaxRotate * position);
            }
        }
    }
}
