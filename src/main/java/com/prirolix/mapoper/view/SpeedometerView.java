/*
 * Draws a round speedometer gauge for GPS readings on an Android view. onSizeChanged derives the
 * radius, centre and value text size from the view width, and onDraw uses them to paint the rings,
 * a 240-degree scale, the speed arcs, the number and the needle. The setValue overloads,
 * setCurrentPos and setKm store a reading, convert it to mph when kmUnit is off, and ask for a
 * redraw. The drawing code reuses shared ArcPaint and TextLabel objects, so each draw overwrites
 * every field it needs first.
 */
package com.prirolix.mapoper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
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

public class SpeedometerView extends View {
    public FloatPoint startPoint;
    public float radius;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public float ringWidth = 2.0F;
    public float padding = 20.0F;
    public final double startAngle = 180.0D;
    public final ArcPaint backgroundArc;
    public final ArcPaint progressArc;
    public final ArcPaint speedArc;
    public float outerRadius;
    public float innerRadius;
    public float arcWidth;
    public CanvasDrawer gaugeRenderer;
    public final Paint linePaint;
    public final Paint textPaint;
    public int valueTextSize = 0;
    public final TextLabel speedText;
    /**
     * The scale has tickCount + 1 ticks, from 0 to 260 in steps of tickValueStep. They begin at
     * 150 degrees and sweep 240 degrees clockwise in canvas coordinates, so the scale ends at 30
     * degrees.
     */
    public final int tickCount = 13;
    public final int tickStartAngle = 150;
    public final int sweepAngle = 240;
    public final int tickValueStep = 20;
    public boolean kmUnit = true;
    public List<DevGpsBean> dataList;

    public String unitLabel = "km/h";
    public double speed;
    // The reading shown, in km/h as it came.
    public DevGpsBean shownData;
    public final FloatPoint center;

    public SpeedometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.center = new FloatPoint(0.00F, 0.00F);
        new GaugeBase();
        this.ringWidth = this.getResources().getDimension(R.dimen.circle_width);
        this.padding = this.getResources().getDimension(R.dimen.padding);
        this.backgroundArc = new ArcPaint();
        this.progressArc = new ArcPaint();
        this.speedArc = new ArcPaint();
        this.speedText = new TextLabel();
        this.linePaint = new Paint();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setColor(this.getResources().getColor(R.color.ddp_main_color_55));
        this.linePaint.setStrokeWidth(2.0F);
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setTextSize(20.0F);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // kmUnit is still its initial true here, so the label starts as km/h and setKm changes it
        // later.
        if (this.kmUnit) {
            this.unitLabel = "km/h";
        } else {
            this.unitLabel = "mph";
        }

    }

    /**
     * Finds the ring point at 180 degrees, the left edge, one half ring width inside radius. With
     * centre (200,200), radius 180 and ringWidth 4, x is 22. The stored y is negated, and the same
     * FloatPoint is reused on later calls.
     */
    private FloatPoint getStartPos() {
        double angle = Math.toRadians(this.startAngle);
        float x = (float) (this.center.x + ((double) (this.radius - this.ringWidth / 2.0F)) * Math.cos(angle));
        float y = (float) (this.center.y + ((double) (this.radius - this.ringWidth / 2.0F)) * Math.sin(angle));
        if (this.startPoint == null) {
            this.startPoint = new FloatPoint(x, -y);
        }

        this.startPoint.x = x;
        this.startPoint.y = -y;
        return this.startPoint;
    }

    /**
     * Speed is always re-derived from the raw reading, so toggling units never converts an already
     * converted value twice.
     */
    private void setValue(DevGpsBean data) {
        this.shownData = data;
        this.speed = data.getSpeed();
        if (!this.kmUnit) {
            // km/h to mph, truncated to whole units
            this.speed = (int) MathUtils.multiply(0.6213712D, this.speed, 5);
        }

        // Both requests are posted rather than run directly, so this can be called from a thread
        // other than the UI thread.
        this.post(this::requestLayout);
        this.postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The drawer is a shared holder instance, so it is given this frame's canvas before any
        // drawing.
        CanvasDrawer drawer = DrawerHolder.INSTANCE.drawer;
        drawer.canvas = canvas;
        this.gaugeRenderer = drawer;
        // Layers are painted in order: grey full ring, 240-degree outer track, full inner ring,
        // thin middle ring. Later layers sit on top.
        ArcPaint arcPaint = this.backgroundArc;
        arcPaint.radius = this.radius + this.padding;
        arcPaint.sweepAngle = 360.0F;
        arcPaint.strokeWidth = this.ringWidth;
        arcPaint.color = this.getResources().getColor(R.color.bg_grey);
        arcPaint.center = this.center;
        arcPaint.startAngle = 0.0F;
        arcPaint.endColor = this.getResources().getColor(R.color.bg_grey);
        drawer.drawArc(arcPaint);
        this.outerRadius = this.radius + this.padding;
        // For width 400 and padding 20, outerRadius is 200, innerRadius 133.3 and arcWidth 20, so
        // the outer ring reaches the view edge.
        this.innerRadius = this.outerRadius / 3.0F * 2.0F;
        this.arcWidth = this.outerRadius / 10.0F;
        // One ArcPaint is reused for three rings, so radius, sweep, stroke, colour, centre and
        // start are all set again before each drawArc.
        ArcPaint progress = this.progressArc;
        progress.radius = this.outerRadius;
        progress.sweepAngle = (float) this.sweepAngle;
        progress.strokeWidth = this.arcWidth;
        progress.color = this.getResources().getColor(R.color.ddp_main_color_55);
        progress.center = this.center;
        progress.startAngle = (float) this.tickStartAngle;
        this.gaugeRenderer.drawArc(progress);
        progress.radius = this.innerRadius;
        progress.sweepAngle = 360.0F;
        progress.strokeWidth = this.arcWidth;
        progress.color = this.getResources().getColor(R.color.ddp_main_color_55);
        progress.center = this.center;
        progress.startAngle = 0.0F;
        this.gaugeRenderer.drawArc(progress);
        this.linePaint.setColor(this.getResources().getColor(R.color.ddp_main_color_55));
        progress.radius = (this.radius + this.padding) / 2.0F;
        progress.sweepAngle = 360.0F;
        progress.strokeWidth = 3.0F;
        progress.color = this.getResources().getColor(R.color.ddp_main_color_55);
        progress.center = this.center;
        progress.startAngle = 0.0F;
        this.gaugeRenderer.drawArc(progress);

        // scale ticks and their labels
        float tickAngle = (float) this.sweepAngle / this.tickCount;
        float angle = (float) this.tickStartAngle;
        // The loop bound is inclusive, so i runs 0 to 13. Tick i sits at 150 + i * 18.46 degrees,
        // and the last tick lands at 390, the same spot as 30 degrees.
        for (int i = 0; i <= this.tickCount; i++) {
            double toAngle = Math.toRadians(angle);
            float fromX = (float) (this.center.x + (double) ((this.radius + this.padding) / 2.0F) * Math.cos(toAngle));
            float mid = (float) (this.center.y + (double) ((this.radius + this.padding) / 2.0F) * Math.sin(toAngle));
            // Each tick runs inward from the middle ring by radius/10. With radius 180 and padding
            // 20 it runs from 100 to 82.
            float toX = (float) (this.center.x + (double) ((this.padding + this.radius) / 2.0F - this.radius / 10.0F) * Math.cos(toAngle));
            float toY = (float) (this.center.y + (double) ((this.padding + this.radius) / 2.0F - this.radius / 10.0F) * Math.sin(toAngle));
            canvas.drawLine(fromX, mid, toX, toY, this.linePaint);
            int num = i * this.tickValueStep;
            Rect rect = new Rect();
            String text = String.valueOf(num);
            this.textPaint.setTextSize(this.radius / 8.0F);
            this.textPaint.getTextBounds(text, 0, text.length(), rect);
            // Labels sit at 9/12 of the outer radius, outside the tick ring, which is 150 for an
            // outer radius of 200.
            float labelRadius = (this.radius + this.padding) / 12.0F * 9.0F;
            float x = (float) (this.center.x + (double) labelRadius * Math.cos(toAngle));
            float y = (float) (this.center.y + (double) labelRadius * Math.sin(toAngle));
            // The rotation by angle + 90 turns each number to follow the ring. save/restore keeps
            // that rotation from carrying into the next label or the later drawing.
            canvas.save();
            canvas.rotate(angle + 90.0F, x, y);
            // Only labels 220, 240 and 260 are above 200, so only the last three numbers turn red.
            if (num > 200) {
                this.textPaint.setColor(this.getResources().getColor(R.color.red));
            } else {
                this.textPaint.setColor(this.getResources().getColor(R.color.write));
            }

            canvas.drawText(text, x, y, this.textPaint);
            canvas.restore();
            angle += tickAngle;
        }

        // degrees per speed unit times the current speed
        float sweepAngle = (float) MathUtils.multiply((float) MathUtils.divide((double) this.sweepAngle, (double) (this.tickCount * this.tickValueStep), 5), this.speed, 5);
        ArcPaint speedPaint = this.speedArc;
        speedPaint.radius = this.outerRadius;
        speedPaint.sweepAngle = sweepAngle;
        speedPaint.strokeWidth = this.arcWidth;
        speedPaint.color = -16745473;
        speedPaint.center = this.center;
        speedPaint.startAngle = (float) this.tickStartAngle;
        this.gaugeRenderer.drawArc(speedPaint);
        // The same sweep is drawn on the inner ring as well, so both rings fill together from 150
        // degrees.
        speedPaint.radius = this.innerRadius;
        speedPaint.sweepAngle = sweepAngle;
        speedPaint.strokeWidth = this.arcWidth;
        speedPaint.color = -16745473;
        speedPaint.center = this.center;
        speedPaint.startAngle = (float) this.tickStartAngle;
        this.gaugeRenderer.drawArc(speedPaint);
        TextLabel label = this.speedText;
        // The number is truncated to an int, so 59.9 shows as 59.
        label.text = "" + (int) this.speed;
        label.textSize = this.valueTextSize;
        label.color = Color.WHITE;
        label.strokeColor = Color.WHITE;
        label.setPosition(this.center.x, this.center.y);
        this.gaugeRenderer.drawText(label);
        label.text = this.unitLabel;
        // The unit text is half the value size and sits one unit text size below the centre, under
        // the number.
        int unitSize = label.textSize = this.valueTextSize / 2;
        label.color = Color.WHITE;
        label.strokeColor = Color.WHITE;
        label.setPosition(this.center.x, this.center.y + unitSize);
        this.gaugeRenderer.drawText(label);

        // pointer
        sweepAngle = (float) MathUtils.multiply((float) MathUtils.divide((double) this.sweepAngle, (double) (this.tickCount * this.tickValueStep), 5), this.speed, 5);
        float pointerLength = this.innerRadius;
        this.linePaint.setColor(Color.WHITE);
        double toAngle = Math.toRadians((double) (this.tickStartAngle + sweepAngle));
        // The needle runs from the centre to the inner ring at tickStartAngle plus the sweep. At
        // speed 0 it points at 150 degrees, towards the lower left.
        float fromX = (float) (this.center.x + (double) pointerLength * Math.cos(toAngle));
        float mid = (float) (this.center.y + (double) pointerLength * Math.sin(toAngle));
        canvas.drawLine(this.center.x, this.center.y, fromX, mid, this.linePaint);
    }

    /**
     * A null or empty list is ignored and leaves the old reading. Otherwise the list is kept for
     * setCurrentPos, and its last entry is shown.
     */
    public void setValue(List<DevGpsBean> dataList) {
        if (dataList != null && dataList.size() >= 1) {
            this.dataList = dataList;
            this.setValue(dataList.get(dataList.size() - 1));
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // The radius is half the width minus padding, and the height is not used. Width 400 with
        // padding 20 gives 180, and valueTextSize becomes 90.
        this.radius = (float) MathUtils.subtract(MathUtils.divide((double) w, 2.0D, 5), this.padding, 5);
        this.center.x = (float) (this.viewWidth / 2);
        this.center.y = (float) (this.viewHeight / 2);
        MathUtils.divide(this.radius, 3.0D, 5);
        this.valueTextSize = (int) MathUtils.divide((double) this.radius, 2.0D, 5);
        this.startPoint = this.getStartPos();
    }

    /**
     * This needs a list from setValue(List) first and a pos within its bounds. Otherwise the get
     * call throws.
     */
    public void setCurrentPos(int pos) {
        this.setValue(this.dataList.get(pos));
    }

    public void setKm(boolean km) {
        this.kmUnit = km;
        this.unitLabel = km ? "km/h" : "mph";
        // Before any reading has been shown, a new DevGpsBean is displayed, so the gauge still
        // redraws with the new unit label.
        this.setValue(this.shownData != null ? this.shownData : new DevGpsBean());
    }
}
