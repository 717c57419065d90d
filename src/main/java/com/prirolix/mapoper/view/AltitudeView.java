/*
 * Draws an altitude gauge: a grey ring, a white arc, a title, the current sample's altitude as
 * text, and the altitude profile as a polyline inside the circle with a marker on the current
 * sample. setValue stores an untouched copy in originPosList and a working copy in posList.
 * onSizeChanged sets radius, center, text sizes and startPos, and calculatePositions then maps the
 * working copy onto the circle from its left edge rightward. onDraw reruns that mapping every
 * frame, and repeating it on the same data gives the same points. Stored y is negated screen y, so
 * the marker is drawn at (x, -y).
 */
package com.prirolix.mapoper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.xingchepaipai.hicam.R;

import f.StringBuilderUtils;

import l6.MathUtils;

import w8.FloatPoint;

import x8.CanvasDrawer;
import x8.DrawerHolder;

import y8.ArcPaint;
import y8.GaugeBase;
import y8.TextLabel;

/**
 * 高程仪
 *
 */
public class AltitudeView extends View {
    public final String TAG = "AltitudeView";

    public CanvasDrawer canvasDrawer;

    /**
     * The constructor replaces this with a dimension resource; half of it is taken off radius so
     * startPos and endPos sit on the middle of the stroke.
     */
    public float circleWidth = 2.0f;
    public float radius;
    public final FloatPoint center;
    /**
     * In degrees; 180 puts startPos at the circle's left edge, level with the center.
     */
    public final double angle = 180;
    public FloatPoint startPos;
    public FloatPoint endPos;
    public int altitudeTextSize = 40;
    public int valueTextSize = 0;
    public float padding = 20f;

    /**
     * Index into both originPosList and posList for the value text and the marker; onDraw uses it
     * directly, so it has to stay between 0 and length - 1.
     */
    public int currentPos = 0;
    /**
     * posList holds the view coordinates that calculatePositions rewrites in place; originPosList
     * keeps the values as passed to setValue and is only read afterwards in this class.
     */
    public FloatPoint[] posList;
    public FloatPoint[] originPosList;

    /**
     * Results of the last fit: offsetX and offsetY move the raw data's bounding-box centre to the
     * origin, and scale shrinks y when the spread is too tall for the circle. setValue resets
     * scale to 1.
     */
    public FloatPoint middlePos;
    public double scale = 1;
    public float offsetX = 0;
    public float offsetY = 0;
    // 底下的线
    public final GaugeBase polylinePaint;
    public final ArcPaint bgPaint;
    public final ArcPaint progressPaint;
    public final ArcPaint currentDotPaint;
    public final ArcPaint currentDotBorderPaint;

    public AltitudeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        center = new FloatPoint(0f, 0f);

        polylinePaint = new GaugeBase();

        circleWidth = getResources().getDimension(R.dimen.circle_width);
        padding = getResources().getDimension(R.dimen.padding);

        bgPaint = new ArcPaint();
        progressPaint = new ArcPaint();
        currentDotPaint = new ArcPaint();
        currentDotBorderPaint = new ArcPaint();
    }

    /**
     * Puts the last point on the right half of the circle of radius r' = radius - circleWidth/2,
     * at that point's height: y is turned back into screen y, and x solves (x - cx)² + (y - cy)² =
     * r'². Example: center (200, 200), r' 178 and screen y 200 give x 378. The root is real only
     * while the height lies within r' of the center.
     */
    private FloatPoint getEndPos() {
        double y = -posList[posList.length - 1].y;
        double x = center.x + Math.sqrt((radius - circleWidth / 2) * (radius - circleWidth / 2) - (y - center.y) * (y - center.y));
        endPos = new FloatPoint((float) x, (float) y);
        return endPos;
    }

    /**
     * With angle 180 the cosine is -1 and the sine is near 0, so center (200, 200) and r' 178 give
     * (22, -200). The existing object is updated in place, so anything holding startPos sees the
     * new value.
     */
    private FloatPoint getStartPos() {
        float x = (float) (center.x + (radius - circleWidth / 2) * Math.cos(Math.toRadians(angle)));
        float y = (float) (center.y + (radius - circleWidth / 2) * Math.sin(Math.toRadians(angle)));
        if (startPos == null)
            startPos = new FloatPoint(x, -y);
        startPos.x = x;
        startPos.y = -y;
        return startPos;
    }

    /**
     * Fits the profile in three passes: optional y scaling about the raw bounding-box centre, a
     * vertical shift that puts the first point at startPos.y, and even x spacing from startPos.x
     * to where the last height meets the circle. Input x values are discarded.
     */
    public final void calculatePositions() {
        // At least two points are needed, because the spacing below divides by length - 1; a
        // single point sits where a profile starts. startPos must already be set by onSizeChanged.
        // posList has the same length as originPosList because setValue fills both.
        if(originPosList == null ||originPosList.length < 2){
            if (originPosList != null && startPos != null)
                posList[0] = new FloatPoint(startPos.x, startPos.y);
            return;
        }

        // 根据  mPosList 中 所有 y值 的减去 mPosList[0].y 的值，作为余量
        float mostY = -1f;
        // mostY becomes the largest altitude difference from the first point, measured on the
        // unscaled data that the factor applies to. With two or more points it ends at zero or
        // above.
        for (int i = 1; i < originPosList.length; i++) {
            float y = Math.abs(originPosList[0].y - originPosList[i].y);
            if(mostY < y){
                mostY = y;
            }
        }

        // 余量超过了view的容量时，将会等比缩放
        float max = (float) MathUtils.multiply(radius - circleWidth, 0.90f, 5);
        // Example: radius 180 and circleWidth 4 give max = 176 × 0.9 = 158.4, and a spread of 500
        // gives scale = 158.4 / 500 × 0.8 ≈ 0.253. When the spread fits, scale keeps its value.
        if(mostY > max){
            scale =  MathUtils.divide(max, mostY, 5);
            scale =  MathUtils.multiply(scale, 0.8f, 5);
        }
        // Scaled data is rebuilt from originPosList on each call, so repeated calls do not shrink
        // it twice; otherwise posList is used as it stands.
        if(scale != 1){
            float maxx = originPosList[0].x;
            float maxy = originPosList[0].y;
            float minx = originPosList[0].x;
            float miny = originPosList[0].y;
            for (int i = 1; i < originPosList.length; i++) {
                FloatPoint p = originPosList[i];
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
            offsetX = (float) MathUtils.subtract(0, middlex, 5);
            offsetY = (float) MathUtils.subtract(0, middlePos.y, 5);
            this.posList = new FloatPoint[originPosList.length];
            for (int i = 0; i < this.posList.length; i++) {
                this.posList[i] = new FloatPoint(originPosList[i].x + offsetX, originPosList[i].y + offsetY);
            }

            for (int i = 0; i < this.posList.length; i++) {
                posList[i].y = (float) MathUtils.multiply(posList[i].y, scale, 5);
            }
        }

        Log.d(TAG, " 相对海拔 " + mostY + " 最大值 " + max + " scale " + scale);

        //计算位置信息
        float xOffsetDistance = 2 * radius / (this.posList.length - 1);
        // These two offsets together subtract posList[0].y and add startPos.y. Example: first y
        // 100 and startPos.y -200 give posOffsetY 200 and posOffsetX 100, so every y drops by 300
        // and the first lands on -200. A second run changes nothing, since the first y already
        // equals startPos.y.
        float posOffsetY = this.posList[0].y * 2;
        float posOffsetX = this.posList[0].y - posOffsetY + (-this.startPos.y);
        // X轴均分，Y轴缩小后直接偏移
        for (int i = 0; i < this.posList.length; i++) {
            this.posList[i].y = this.posList[i].y - posOffsetY - posOffsetX;
            if (i == 0) {
                this.posList[0].x = this.startPos.x;
            } else {
                this.posList[i].x = this.posList[i - 1].x + xOffsetDistance;
            }
        }

        Log.d(TAG, "xOffset " + xOffsetDistance
                + " posOffsetY " + posOffsetY

                + " startPos.x " + this.startPos.x
                + " startPos.y " + this.startPos.y

                + " mPosList[0].x " + this.posList[0].x
                + " mPosList[0].y " + this.posList[0].y

                + " mPosList[last].x " + this.posList[this.posList.length - 1].x
                + " mPosList[last].y " + this.posList[this.posList.length - 1].y);

        //将最后一个点直接定位到圆上，每个点均分整个圆的格局
        FloatPoint endPos = getEndPos();
        // This spacing replaces the 2 * radius spacing above, so the last point ends at endPos.
        // Example: startPos.x 22, endPos.x 378 and five points give a step of 89.
        float mxoffsetX = (endPos.x - this.startPos.x) / (this.posList.length - 1);
        for (int i = 0; i < this.posList.length; i++) {
            if (i == 0) {
                this.posList[0].x = this.startPos.x;
            } else {
                this.posList[i].x = this.posList[i - 1].x + mxoffsetX;
            }
        }

        Log.d(TAG, " 圆心 X " + center.x
                + " 圆心 y " + center.y
                + " 结束点 x " + endPos.x
                + " 结束点 y " + endPos.y

                + " X 偏移 " + mxoffsetX);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.d(TAG, "onDraw");

        // The holder's drawer is shared with GpsView, so its canvas is pointed at this frame's
        // canvas before any draw call.
        CanvasDrawer canvasDrawerTmp = DrawerHolder.INSTANCE.drawer;
        canvasDrawerTmp.canvas = canvas;
        this.canvasDrawer = canvasDrawerTmp;

        // 显示外圈背景
        ArcPaint bgPolylinePaint = bgPaint;
        bgPolylinePaint.radius = radius + padding;
        bgPolylinePaint.sweepAngle = 360;
        bgPolylinePaint.strokeWidth = circleWidth;
        bgPolylinePaint.color = getResources().getColor(R.color.bg_grey);
        bgPolylinePaint.center = center;
        bgPolylinePaint.startAngle = 0;
        bgPolylinePaint.secondaryColor = getResources().getColor(R.color.bg_grey);

        canvasDrawerTmp.drawArc(bgPolylinePaint);

        // 显示进度背景
        ArcPaint progressPolyPaint = progressPaint;
        progressPolyPaint.radius = radius;
        progressPolyPaint.sweepAngle = 300;
        progressPolyPaint.strokeWidth = circleWidth;
        progressPolyPaint.color = Color.WHITE;
        progressPolyPaint.center = center;
        progressPolyPaint.startAngle = 300;

        canvasDrawer.drawArc(progressPolyPaint);

        //字体
        String text = getResources().getString(R.string.altitude);
        TextLabel labelPaint = new TextLabel();
        labelPaint.text = text;
        labelPaint.textSize = altitudeTextSize;
        labelPaint.color = Color.WHITE;
        labelPaint.secondaryColor = Color.WHITE;
        labelPaint.setPosition(center.x, altitudeTextSize + padding);

        canvasDrawer.drawText(labelPaint);

        if(originPosList == null){
            return;
        }

        // The text shows the raw altitude from originPosList, not the scaled value.
        labelPaint.text = originPosList[currentPos].y + "";
        labelPaint.textSize = valueTextSize;
        labelPaint.color = 0x99ffffff;
        labelPaint.secondaryColor = 0x99ffffff;
        labelPaint.setPosition(center.x, center.y + valueTextSize / 2);

        canvasDrawer.drawText(labelPaint);

        // Refitting here picks up the latest size and data before the polyline is drawn.
        calculatePositions();
        //画线
        Log.d(TAG, "mPosList " + originPosList.length);
        polylinePaint.points = posList;
        polylinePaint.strokeWidth = 2;
        polylinePaint.color = getResources().getColor(R.color.ddp_main_color);

        canvasDrawer.drawGauge(polylinePaint);

        //画最后那个点
        // 当前位置圆形
        ArcPaint currentPositionCirclePaint = currentDotPaint;
        currentPositionCirclePaint.radius = 16;
        currentPositionCirclePaint.sweepAngle = 360;
        currentPositionCirclePaint.strokeWidth = 4;
        currentPositionCirclePaint.color = getResources().getColor(R.color.ddp_main_color);
        FloatPoint point = posList[currentPos];
        currentPositionCirclePaint.center = point.copyWith(point.x, -point.y);
        currentPositionCirclePaint.startAngle = 0;
        currentPositionCirclePaint.secondaryColor = getResources().getColor(R.color.ddp_main_color);
        canvasDrawer.drawArc(currentPositionCirclePaint);

        ArcPaint currentPositionCircleBorderPaint = currentDotBorderPaint;
        currentPositionCircleBorderPaint.radius = 8;
        currentPositionCircleBorderPaint.sweepAngle = 360;
        currentPositionCircleBorderPaint.strokeWidth = 4;
        currentPositionCircleBorderPaint.color = Color.RED;
        point = posList[currentPos];
        currentPositionCircleBorderPaint.center = point.copyWith(point.x, - point.y);
        currentPositionCircleBorderPaint.startAngle = 0;
        currentPositionCircleBorderPaint.secondaryColor = Color.RED;
        canvasDrawer.drawArc(currentPositionCircleBorderPaint);
    }

    /**
     * The index is stored as given, without clamping; both calls queue work for the UI thread
     * rather than running it here.
     */
    public void setCurrentPos(int currentPos){
        Log.d(TAG, StringBuilderUtils.concat(" setCurrentPos ", currentPos));
        this.currentPos = currentPos;

        post(this::requestLayout);
        postInvalidate();
    }


    /**
     * Each point is copied into two fresh arrays, so later changes to the caller's points do not
     * reach this view. Null or empty input is logged and ignored, leaving earlier data in place.
     * Fitting waits for the next size change or draw.
     */
    public void setValue(FloatPoint[] posList) {
        if (posList == null || posList.length < 1) {
            Log.e(TAG, "setValue null");
            return;
        }

        // New data makes the last point the current one, at full scale until it is fitted.
        currentPos = posList.length - 1;
        scale = 1;
        Log.d(TAG, "setValue posList.length " + posList.length);

        originPosList = new FloatPoint[posList.length];
        this.posList = new FloatPoint[originPosList.length];

        for (int i = 0; i < posList.length; i++) {
            originPosList[i] = new FloatPoint(posList[i].x, posList[i].y);

            this.posList[i] = new FloatPoint(posList[i].x, posList[i].y);
        }
        Log.d(TAG, "setValue mPosList.length " + originPosList.length);

        post(this::requestLayout);
        postInvalidate();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged w " + w
                + " oldw " + oldw);

        // w / 2 is integer division. Example: width 400 and padding 20 give radius 180, center x
        // 200, and text sizes 60 and 90.
        radius = (int) (w / 2 - padding);
        center.x = w / 2;
        center.y = h / 2;
        altitudeTextSize = (int) MathUtils.divide(radius, 3, 5);
        valueTextSize = (int) MathUtils.divide(radius, 2, 5);
        startPos = getStartPos();


        calculatePositions();
    }
}
