/*
 * An overlay view that maps plate boxes from a source frame into view coordinates and keeps the
 * boxes whose code passes PlateUtils.isValidPlate. It draws each box in yellow with the plate code
 * on a coloured label above it. addPlates appends to the shared region list and schedules a
 * redraw. renderToBitmap clears the list, rebuilds it and draws the same picture into an offscreen
 * bitmap. All three methods are synchronized on the view, so the list is not read while being
 * changed.
 */
package com.selnelor.cameralib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.selnelor.cameralib.utils.PlateUtils;
import com.hyperai.hyperlpr3.bean.Plate;

import java.util.ArrayList;

import overlay.PlateRegion;

public class LicensePlateView extends View {
    /**
     * Ratios of view size to source frame size, stored by whichever of addPlates or renderToBitmap
     * ran last.
     */
    public float scaleX = 0, scaleY = 0;
    /**
     * Shared by addPlates, onDraw and renderToBitmap. addPlates only appends to it; renderToBitmap
     * is the only method that clears it.
     */
    public final ArrayList<PlateRegion> regions = new ArrayList<>();
    public final TextPaint textPaint;
    public final Paint borderPaint;
    public final Paint fillPaint;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public LicensePlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.YELLOW);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * width and height are the source frame size. For example, a 1080x1920 view over a 540x960
     * frame gives scale 2, so x1=100 maps to 200. Before layout getWidth() is 0, which collapses
     * every box to zero. A null results array throws NullPointerException in the loop.
     */
    public final synchronized void addPlates(Plate[] results, float width, float height) {
        scaleX = getWidth() / width;
        scaleY = getHeight() / height;
        for (Plate res : results) {
            if (PlateUtils.isValidPlate(res.getCode())) {
                RectF rect = new RectF(res.getX1() * scaleX, res.getY1() * scaleY, res.getX2() * scaleX, res.getY2() * scaleY);
                PlateRegion plateRegion = new PlateRegion();
                plateRegion.plate = res;
                plateRegion.bounds = rect;
                Log.e("aaaa", "add:" +  res.getCode());
                regions.add(plateRegion);
            }
        }
        // postInvalidate lets this be called off the UI thread.
        postInvalidate();
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (regions.size() == 0)
            return;
        regions.forEach(plateResult -> {
            canvas.drawRect(plateResult.bounds, borderPaint);
            // The size is reset for every region because the widest-box case below raises it to
            // 19sp; without the reset, that size would carry over to later plates.
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17f, getResources().getDisplayMetrics()));
            // The colour bucket uses the unscaled source-frame width, with bounds at 50, 100 and
            // 150. For example, a plate 120px wide gets the third colour.
            if (plateResult.plate.getX2() - plateResult.plate.getX1() < 50) {
                fillPaint.setColor(Color.parseColor("#A0D8B3"));
            } else if (plateResult.plate.getX2() - plateResult.plate.getX1() < 100) {
                fillPaint.setColor(Color.parseColor("#00A9E0"));
            } else if (plateResult.plate.getX2() - plateResult.plate.getX1() < 150) {
                fillPaint.setColor(Color.parseColor("#1F3A5A"));
            } else {
                textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19f, getResources().getDisplayMetrics()));
                fillPaint.setColor(Color.parseColor("#F76C6C"));
            }
            Rect textBounds = new Rect();
            // getTextBounds gives the tight ink width used for centring, while measureText gives
            // the advance width used for the label's extent.
            textPaint.getTextBounds(plateResult.plate.getCode(), 0, plateResult.plate.getCode().length(), textBounds);

            float textWidth = textPaint.measureText(plateResult.plate.getCode());

            float textHeight = textPaint.descent() - textPaint.ascent();
            // All three branches place the text at left + (boxWidth - textWidth)/2; they differ
            // only in how the sign is written. For a 200px box, 120px text starts at left+40, and
            // 260px text starts at left-30.
            if (textBounds.width() > plateResult.bounds.width()) {
                // The label spans from 10px before to 10px after the text, in a band 120 to
                // 120+textHeight px above the box. The text baseline sits 130px above the box top.
                canvas.drawRoundRect(plateResult.bounds.left - ((textBounds.width() - plateResult.bounds.width()) / 2) - 10f, plateResult.bounds.top - 120f, plateResult.bounds.left - ((textBounds.width() - plateResult.bounds.width()) / 2) + textWidth + 10f, plateResult.bounds.top - textHeight - 120f, 10f, 10f, fillPaint);
                canvas.drawText(plateResult.plate.getCode(), plateResult.bounds.left - ((textBounds.width() - plateResult.bounds.width()) / 2), plateResult.bounds.top - 130f, textPaint);
            } else if (textBounds.width() == plateResult.bounds.width()) {
                canvas.drawRoundRect(plateResult.bounds.left - 10f, plateResult.bounds.top - 120f, plateResult.bounds.left + textWidth + 10f, plateResult.bounds.top - textHeight - 120f, 10f, 10f, fillPaint);
                canvas.drawText(plateResult.plate.getCode(), plateResult.bounds.left, plateResult.bounds.top - 130f, textPaint);
            } else {
                canvas.drawRoundRect(plateResult.bounds.left + ((plateResult.bounds.width() - textBounds.width()) / 2) - 10f, plateResult.bounds.top - 120f, plateResult.bounds.left + ((plateResult.bounds.width() - textBounds.width()) / 2) + textWidth + 10f, plateResult.bounds.top - textHeight - 120f, 10f, 10f, fillPaint);
                canvas.drawText(plateResult.plate.getCode(), plateResult.bounds.left + ((plateResult.bounds.width() - textBounds.width()) / 2), plateResult.bounds.top - 130f, textPaint);
            }

        });
    }


    /**
     * Clears the regions first, so the view's own next onDraw shows only this call's plates.
     * createBitmap throws IllegalArgumentException if the view has not been laid out, because its
     * width or height is then 0.
     */
    public final synchronized Bitmap renderToBitmap(Plate[] results, float width, float height) {
        if (regions.size() != 0)
            regions.clear();
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Clears the bitmap to transparent so only the overlay shapes carry colour when it is
        // composited.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // A null array returns an empty bitmap with the regions already cleared.
        if (results == null)
            return bitmap;
        scaleX = getWidth() / width;
        scaleY = getHeight() / height;
        for (Plate res : results) {
            if (PlateUtils.isValidPlate(res.getCode())) {
                RectF rect = new RectF(res.getX1() * scaleX, res.getY1() * scaleY, res.getX2() * scaleX, res.getY2() * scaleY);
                PlateRegion plateRegion = new PlateRegion();
                plateRegion.plate = res;
                plateRegion.bounds = rect;
                Log.e("aaaa", "add:" + res.getCode());
                regions.add(plateRegion);
            }
        }
        if (regions.size() == 0)
            return bitmap;

        // This repeats onDraw's drawing onto the bitmap canvas, so any change to one must be
        // mirrored in the other.
        regions.forEach(plateResult -> {
            canvas.drawRect(plateResult.bounds, borderPaint);
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17f, getResources().getDisplayMetrics()));
            if (plateResult.plate.getX2() - plateResult.plate.getX1() < 50) {
                fillPaint.setColor(Color.parseColor("#A0D8B3"));
            } else if (plateResult.plate.getX2() - plateResult.plate.getX1() < 100) {
                fillPaint.setColor(Color.parseColor("#00A9E0"));
            } else if (plateResult.plate.getX2() - plateResult.plate.getX1() < 150) {
                fillPaint.setColor(Color.parseColor("#1F3A5A"));
            } else {
                textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19f, getResources().getDisplayMetrics()));
                fillPaint.setColor(Color.parseColor("#F76C6C"));
            }
            Rect textBounds = new Rect();
            textPaint.getTextBounds(plateResult.plate.getCode(), 0, plateResult.plate.getCode().length(), textBounds);

            float textWidth = textPaint.measureText(plateResult.plate.getCode());

            float textHeight = textPaint.descent() - textPaint.ascent();
            if (textBounds.width() > plateResult.bounds.width()) {
                canvas.drawRoundRect(plateResult.bounds.left - ((textBounds.width() - plateResult.bounds.width()) / 2) - 10f, plateResult.bounds.top - 120f, plateResult.bounds.left - ((textBounds.width() - plateResult.bounds.width()) / 2) + textWidth + 10f, plateResult.bounds.top - textHeight - 120f, 10f, 10f, fillPaint);
                canvas.drawText(plateResult.plate.getCode(), plateResult.bounds.left - ((textBounds.width() - plateResult.bounds.width()) / 2), plateResult.bounds.top - 130f, textPaint);
            } else if (textBounds.width() == plateResult.bounds.width()) {
                canvas.drawRoundRect(plateResult.bounds.left - 10f, plateResult.bounds.top - 120f, plateResult.bounds.left + textWidth + 10f, plateResult.bounds.top - textHeight - 120f, 10f, 10f, fillPaint);
                canvas.drawText(plateResult.plate.getCode(), plateResult.bounds.left, plateResult.bounds.top - 130f, textPaint);
            } else {
                canvas.drawRoundRect(plateResult.bounds.left + ((plateResult.bounds.width() - textBounds.width()) / 2) - 10f, plateResult.bounds.top - 120f, plateResult.bounds.left + ((plateResult.bounds.width() - textBounds.width()) / 2) + textWidth + 10f, plateResult.bounds.top - textHeight - 120f, 10f, 10f, fillPaint);
                canvas.drawText(plateResult.plate.getCode(), plateResult.bounds.left + ((plateResult.bounds.width() - textBounds.width()) / 2), plateResult.bounds.top - 130f, textPaint);
            }

        });
        // No invalidate is issued here, so the rebuilt regions appear in the view only at its next
        // redraw.
        return bitmap;
    }

}
