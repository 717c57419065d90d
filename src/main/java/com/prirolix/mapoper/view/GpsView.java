/*
 * Draws a GPS gauge: a grey ring, a translucent arc, the GPS title, the track as a polyline fitted
 * inside the circle, and a marker on the current point. setValue copies the planar points into
 * posList, and calculatePositions builds scaledPosList by moving the track's bounding-box centre
 * to (0, 0) and scaling both axes by one factor so the farthest point fits. The fit is redone from
 * posList on every size change and every draw. The marker is drawn at (x + center.x, center.y -
 * y), so a larger stored y sits higher on screen.
 */
package com.prirolix.mapoper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.xingchepaipai.hicam.R;

import l6.MathUtils;

import w8.FloatPoint;

import x8.CanvasDrawer;
import x8.DrawerHolder;

import y8.ArcPaint;
import y8.GaugeBase;
import y8.TextLabel;

/**
 * GPS仪表
 *
 */
public class GpsView extends View {
    public CanvasDrawer canvasDrawer;

    public float circleWidth = 2f;
    public float padding = 20f;
    /**
     * Set in onSizeChanged as half the width minus padding; the fit measures its room against this
     * value.
     */
    public float radius;
    public final FloatPoint center;
    public final double angle = 180;
    public FloatPoint startPos;
    public int textSize = 30;

    /**
     * posList holds the points as given; scaledPosList is rebuilt from it on each fit, centred on
     * (0, 0) and scaled, and is what gets drawn.
     */
    public FloatPoint[] posList;
    public FloatPoint[] scaledPosList;

    /**
     * farthestPos holds the point farthest from the bounding-box centre, with its y negated; scale
     * keeps its last value between fits.
     */
    public FloatPoint middlePos;
    public float offsetX = 0;
    public float offsetY = 0;
    public FloatPoint farthestPos;
    public double scale = 1;
    public int currentPos = 0;
    // 底下的线
    public final GaugeBase polylinePaint;

    public GpsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        center = new FloatPoint(0f, 0f);

        polylinePaint = new GaugeBase();

        circleWidth = getResources().getDimension(R.dimen.circle_width);
        padding = getResources().getDimension(R.dimen.padding);
    }

    private FloatPoint getStartPos() {
        float x = (float) (center.x + (radius - circleWidth / 2) * Math.cos(Math.toRadians(angle)));
        float y = (float) (center.y + (radius - circleWidth / 2) * Math.sin(Math.toRadians(angle)));
        if (startPos == null)
            startPos = new FloatPoint(x, -y);
        startPos.x = x;
        startPos.y = -y;
        return startPos;
    }


    public final void calculatePositions() {
        // With fewer than two points scaledPosList stays as it was, so with no earlier fit onDraw
        // stops after the title.
        if(posList == null || posList.length < 2){
            return;
        }
        float maxx = posList[0].x;
        float maxy = posList[0].y;
        float minx = posList[0].x;
        float miny = posList[0].y;
        for (int i = 1; i < posList.length; i++) {
            FloatPoint p = posList[i];
            if(p.x > maxx){
                maxx = p.x;
            }
            if(p.x < minx){
                minx = p.x;
            }
            if(p.y > maxy){
                maxy = p.y;
            }
            if(p.y < miny){
                miny = p.y;
            }
        }
        float middlex = (float) MathUtils.divide(maxx + minx, 2f, 5);
        float middley = (float) MathUtils.divide(maxy + miny, 2f, 5);
        middlePos = new FloatPoint(middlex, middley);
        // Subtracting the middle puts the bounding-box centre at (0, 0), which the draw code then
        // shifts to the view's center.
        offsetX = (float) MathUtils.subtract(0, middlex, 5);
        offsetY = (float) MathUtils.subtract(0, middlePos.y, 5);
        this.scaledPosList = new FloatPoint[posList.length];
        for (int i = 0; i < this.scaledPosList.length; i++) {
            this.scaledPosList[i] = new FloatPoint(posList[i].x + offsetX, posList[i].y + offsetY);
        }
        // 最大跨度 (已平移)
        float max = (float) (MathUtils.multiply(radius, 0.8f, 5) - circleWidth);
        float maxDistance = 0;
        float distance;
        farthestPos = new FloatPoint(0,0);
        for (FloatPoint p : posList) {
            // 距离最中心点最远 的 点
            distance = Math.max(Math.abs((float) MathUtils.subtract(middlePos.x, p.x, 5)), Math.abs((float) MathUtils.subtract(middlePos.y, p.y, 5)));
            if (distance > maxDistance) {
                farthestPos.x = p.x;
                farthestPos.y = -p.y;
                maxDistance = distance;
            }
        }
        // If MathUtils.divide throws, scale keeps its previous value. Example: maxDistance 700
        // gives 0.2, cut to 0.16 below; maxDistance 70 gives 2, so a short track is enlarged.
        try {
            scale = MathUtils.divide(max, maxDistance, 5);
        }catch (Exception e){
        }
        // Only shrinking factors get the extra margin; an enlarging factor is used as computed.
        if(scale < 1){
            // 再乘以 0.8，留出余量
            scale = MathUtils.multiply(scale, 0.8f, 5);
        }
        // Both axes share one factor, so the track keeps its shape.
        for (int i = 0; i < this.scaledPosList.length; i++) {
            this.scaledPosList[i].x = (float) MathUtils.multiply(scaledPosList[i].x, scale, 5);
            this.scaledPosList[i].y =(float)  MathUtils.multiply(scaledPosList[i].y, scale, 5);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Shared with AltitudeView through the holder, so the canvas is set to this frame's before
        // drawing.
        CanvasDrawer canvasDrawerTmp = DrawerHolder.INSTANCE.drawer;
        canvasDrawerTmp.canvas = canvas;
        this.canvasDrawer = canvasDrawerTmp;

        // 显示外圈背景
        ArcPaint bgPolylinePaint = new ArcPaint();
        bgPolylinePaint.radius = radius + padding;
        bgPolylinePaint.sweepAngle = 360;
        bgPolylinePaint.strokeWidth = circleWidth;
        bgPolylinePaint.color = getResources().getColor(R.color.bg_grey);
        bgPolylinePaint.center = center;
        bgPolylinePaint.startAngle = 0;
        bgPolylinePaint.secondaryColor = getResources().getColor(R.color.bg_grey);

        canvasDrawerTmp.drawArc(bgPolylinePaint);

        // 显示进度背景
        ArcPaint progressPolyPaint =  new ArcPaint();
        progressPolyPaint.radius = radius;
        progressPolyPaint.sweepAngle = 300;
        progressPolyPaint.strokeWidth = circleWidth;
        progressPolyPaint.color = getResources().getColor(R.color.transparent_grey);
        progressPolyPaint.center = center;
        progressPolyPaint.startAngle = 304;

        canvasDrawer.drawArc(progressPolyPaint);

        //字体
        String text = "GPS";
        TextLabel labelPaint = new TextLabel();
        labelPaint.text = text;
        labelPaint.textSize = textSize;
        labelPaint.color = Color.WHITE;
        labelPaint.secondaryColor = Color.WHITE;

        labelPaint.setPosition(center.x, textSize + padding);
        canvasDrawer.drawText(labelPaint);

        if(posList == null){
            return;
        }

        // Refitting here picks up any size change since setValue.
        calculatePositions();

        if(scaledPosList == null){
            return;
        }

        //画线
        polylinePaint.points = scaledPosList;
        polylinePaint.strokeWidth = 4;
        polylinePaint.color = getResources().getColor(R.color.ddp_main_color);
        // scaledPosList is centred on (0, 0), and the view's center is passed along with it.
        polylinePaint.center = center;
        canvasDrawer.drawGauge(polylinePaint);

        //画最后那个点
        FloatPoint point = scaledPosList[currentPos];
        // 因为 y 轴方向相反，所以需要 取负
        float x = point.x + center.x;
        // With center (200, 200), a point (10, 30) gives x 210 and y -170, so the marker center
        // (x, -y) is (210, 170), 30 above the middle.
        float y = point.y - center.y;

        // 当前位置圆形
        ArcPaint currentPositionCirclePaint = new ArcPaint();
        currentPositionCirclePaint.radius = 16;
        currentPositionCirclePaint.sweepAngle = 360;
        currentPositionCirclePaint.strokeWidth = 4;
        currentPositionCirclePaint.color = getResources().getColor(R.color.ddp_main_color);
        currentPositionCirclePaint.center = new FloatPoint(x, -y);
        currentPositionCirclePaint.startAngle = 0;
        currentPositionCirclePaint.secondaryColor = getResources().getColor(R.color.ddp_main_color);
        canvasDrawer.drawArc(currentPositionCirclePaint);

        ArcPaint currentPositionLastCirclePaint = new ArcPaint();
        currentPositionLastCirclePaint.radius = 8;
        currentPositionLastCirclePaint.sweepAngle = 360;
        currentPositionLastCirclePaint.strokeWidth = 4;
        currentPositionLastCirclePaint.color = Color.RED;
        currentPositionLastCirclePaint.center = new FloatPoint(x, -y);
        currentPositionLastCirclePaint.startAngle = 0;
        currentPositionLastCirclePaint.secondaryColor = Color.RED;
        canvasDrawer.drawArc(currentPositionLastCirclePaint);
    }


    /**
     * Points are copied so the caller's array is not shared, and currentPos moves to the last one.
     * The immediate fit uses the current radius, which is 0 before the first size change; size
     * changes and draws redo it. Null or empty input is ignored.
     */
    public void setValue(FloatPoint[] posList) {
        if (posList == null || posList.length < 1) {
            return;
        }
        currentPos = posList.length - 1;
        this.posList = new FloatPoint[posList.length];

        for (int i = 0; i < posList.length; i++) {
            this.posList[i] = new FloatPoint(posList[i].x, posList[i].y);
        }
        calculatePositions();
        post(this::requestLayout);
        postInvalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: width 400 and padding 20 give radius 180, center x 200 and textSize 45.
        radius = (int) (w / 2 - padding);
        center.x = w / 2;
        center.y = h / 2;
        textSize = (int) MathUtils.divide(radius, 4, 5);
        startPos = getStartPos();

        calculatePositions();
    }

    /**
     * Only the upper end is clamped, to the last index; posList.length is read, so setValue must
     * have run first.
     */
    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
        if(currentPos >= posList.length){
            this.currentPos = posList.length - 1;
        }
        post(this::requestLayout);
        postInvalidate();
    }
}
