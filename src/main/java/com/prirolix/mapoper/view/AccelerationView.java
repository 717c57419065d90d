/*
 * Draws a circular acceleration gauge for one GPS/g-sensor sample: a background ring, a partial
 * ring, a title, a disc whose radius grows with the sample's largest absolute axis reading, a grey
 * centre disc, and the value with a "G" unit. onSizeChanged sets the radius, the centre and the
 * text sizes that onDraw then relies on. setValue(List) stores the list and shows its last sample.
 * setCurrentPos reads from that stored list, so setValue(List) must have run first. onDraw fills
 * in and reuses the same paint and label objects on every frame.
 */
package com.prirolix.mapoper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.xingchepaipai.hicam.R;
import com.prirolix.mapoper.Bean.DevGpsBean;

import java.util.List;

import l6.MathUtils;

import w8.FloatPoint;

import x8.CanvasDrawer;
import x8.DrawerHolder;

import y8.ArcPaint;
import y8.GaugeBase;
import y8.TextLabel;

/**
 * 传感器显示
 */
public class AccelerationView extends View {

    public final String tag = "AccelerationView";

    public List<DevGpsBean> gpsList;

    /**
     * Largest absolute axis value of the sample currently shown, not the largest over the whole
     * list.
     */
    public double maxAcceleration;

    public float radius;
    public float innerRadius = 40;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public FloatPoint startPos;
    public float circleWidth = 2;
    public float padding = 20;

    public final double startAngle = 180;

    public int titleSize = 30;
    public int valueSize = 0;

    public CanvasDrawer renderer;
    public final ArcPaint bgArc;
    public final ArcPaint warnArc;
    public final ArcPaint greyArc;
    public final ArcPaint mainArc;
    public final TextLabel label;
    public final FloatPoint center = new FloatPoint(0, 0);

    public AccelerationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        GaugeBase base = new GaugeBase();
        // Resource dimensions replace the field defaults of 2 and 20.
        circleWidth = getResources().getDimension(R.dimen.circle_width);
        padding = getResources().getDimension(R.dimen.padding);
        bgArc = new ArcPaint();
        warnArc = new ArcPaint();
        greyArc = new ArcPaint();
        mainArc = new ArcPaint();
        label = new TextLabel();
    }

    private FloatPoint getStartPos() {
        // At 180 degrees the cosine is -1, so startX is center.x minus (radius - circleWidth / 2),
        // the ring's left edge at mid-stroke; startY is negated.
        float startX = (float) (center.x + (radius - circleWidth / 2) * Math.cos(Math.toRadians(startAngle)));
        float startY = (float) -(center.y + (radius - circleWidth / 2) * Math.sin(Math.toRadians(startAngle)));
        if (startPos == null) {
            startPos = new FloatPoint(startX, startY);
        }
        startPos.x = startX;
        startPos.y = startY;
        return startPos;
    }

    private void setValue(DevGpsBean gps) {
        // For example, axes -0.3, 0.8 and -1.2 give 1.2.
        maxAcceleration = Math.abs(gps.getGsensorX());
        maxAcceleration = Math.max(Math.abs(gps.getGsensorY()), maxAcceleration);
        maxAcceleration = Math.max(Math.abs(gps.getGsensorZ()), maxAcceleration);
        // post and postInvalidate let this be called from a thread other than the UI thread.
        post(this::requestLayout);
        postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawer is shared through DrawerHolder, so its canvas is set to this frame's canvas
        // before any drawing.
        CanvasDrawer drawer = DrawerHolder.INSTANCE.drawer;
        drawer.canvas = canvas;
        renderer = drawer;
        // Adding padding places the background ring in the margin that onSizeChanged leaves
        // outside radius.
        bgArc.radius = radius + padding;
        bgArc.sweepAngle = 360;
        bgArc.strokeWidth = circleWidth;
        bgArc.color = getResources().getColor(R.color.bg_grey);
        bgArc.center = center;
        bgArc.startAngle = 0;
        bgArc.fillColor = getResources().getColor(R.color.bg_grey);
        renderer.drawArc(bgArc);

        warnArc.radius = radius;
        // Starting at 310 and sweeping 280 degrees ends at 590, which is 230, leaving an 80-degree
        // gap between 230 and 310.
        warnArc.sweepAngle = 280;
        warnArc.strokeWidth = circleWidth;
        warnArc.color = getResources().getColor(R.color.write);
        warnArc.center = center;
        warnArc.startAngle = 310;
        renderer.drawArc(warnArc);

        label.text = getResources().getString(R.string.acceleration);
        label.textSize = titleSize;
        label.color = Color.WHITE;
        label.fillColor = Color.WHITE;
        label.setPosition(center.x, titleSize + padding);
        renderer.drawText(label);

        innerRadius = (float) MathUtils.div(radius, 1.5, 4);
        // Band between the grey centre disc and the inner edge of the ring stroke; the
        // acceleration is scaled across this span.
        float mainArcInnerRadius = radius - (circleWidth) - innerRadius;
        double mainArcRadius = innerRadius
                + MathUtils.mul(maxAcceleration, MathUtils.div(mainArcInnerRadius, 1, 4), 4);
        // The cap is mainArcInnerRadius + innerRadius, which equals radius - circleWidth, so the
        // disc never grows past the ring's stroke.
        mainArcRadius = mainArcRadius > mainArcInnerRadius + innerRadius
                ? mainArcInnerRadius + innerRadius
                : mainArcRadius;
        mainArc.radius = (float) mainArcRadius;
        mainArc.sweepAngle = 360;
        mainArc.strokeWidth = 4;
        mainArc.color = getResources().getColor(R.color.ddp_main_color);
        mainArc.center = center;
        mainArc.startAngle = 0;
        mainArc.fillColor = getResources().getColor(R.color.ddp_main_color);
        renderer.drawArc(mainArc);

        // Drawn after mainArc so it lies on top of it and only the part of mainArc beyond
        // innerRadius stays visible.
        greyArc.radius = innerRadius;
        greyArc.sweepAngle = 360;
        greyArc.strokeWidth = 4;
        greyArc.color = getResources().getColor(R.color.acceleration_grey);
        greyArc.center = center;
        greyArc.startAngle = 0;
        greyArc.fillColor = getResources().getColor(R.color.acceleration_grey);
        renderer.drawArc(greyArc);

        // The single label object is reused for three texts, so every field is set again before
        // each drawText.
        label.text = "" + maxAcceleration;
        label.textSize = valueSize;
        label.color = Color.WHITE;
        label.fillColor = Color.WHITE;
        label.setPosition(center.x, center.y);
        renderer.drawText(label);

        label.text = "G";
        label.textSize = valueSize;
        label.color = Color.WHITE;
        label.fillColor = Color.WHITE;
        // Places the unit one text height below the value.
        label.setPosition(center.x, center.y + valueSize);
        renderer.drawText(label);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        viewWidth = w;
        viewHeight = h;
        radius = (float)MathUtils.sub(MathUtils.div(w, 2, 5), padding, 5);
        // Integer division: a width of 401 puts center.x at 200.
        center.x = viewWidth / 2;
        center.y = viewHeight / 2;
        titleSize = (int)MathUtils.div(radius, 3, 5);
        valueSize = (int)MathUtils.div(radius, 2, 5);
        startPos = getStartPos();
        Log.d(tag,"calculationList");
    }

    /**
     * A null or empty list is ignored and the previous list and value stay in place.
     */
    public void setValue(List<DevGpsBean> gpsList) {
        if (null == gpsList || gpsList.size() < 1) {
            return;
        }
        this.gpsList = gpsList;
        setValue(gpsList.get(gpsList.size()-1));
    }

    public void setCurrentPos(int pos) {
        // pos must be a valid index into the list stored by setValue(List).
        setValue(gpsList.get(pos));
    }
}
