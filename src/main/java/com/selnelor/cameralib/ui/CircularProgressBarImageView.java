/*
 * An ImageView that draws a straight-edged progress line clockwise around its border from the
 * top-left corner. The line is drawn over a rounded-rectangle outline and on top of the image. The
 * setters update the shared Paint objects and call invalidate, so onDraw sees the new values.
 */
package com.selnelor.cameralib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularProgressBarImageView extends ImageView {
    /**
     * Only setProgress clamps to 0..100; writing this public field directly bypasses the clamp.
     */
    public int progress = 0;  // 当前进度 (0-100)
    /**
     * Writing this field directly does not change the stroke width the paints already hold; use
     * setBorderWidth.
     */
    public float borderWidth = 10f;  // 边框宽度
    public float cornerRadius = 20f;  // 圆角半径
    public int progressColor = Color.GREEN;  // 进度条颜色
    public int backgroundColor = Color.LTGRAY;  // 背景颜色
    public final Paint progressPaint;
    public final Paint backgroundPaint;


    /**
     * Both paints are built from the field defaults above: a 10px stroke, green for progress and
     * light gray for the background.
     */
    public CircularProgressBarImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(borderWidth);
        progressPaint.setColor(progressColor);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(borderWidth);
        backgroundPaint.setColor(backgroundColor);
    }

    /**
     * Overrides View's method without calling super, so only the outline stroke colour changes,
     * never the view's background.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        backgroundPaint.setColor(backgroundColor);  // 更新 Paint 的颜色
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 创建一个矩形的边框区域用来绘制进度条
        float halfBorderWidth = borderWidth / 2;
        // Insets the rectangle by half the stroke width so the centred stroke stays inside the
        // view's bounds.
        RectF rect = new RectF(halfBorderWidth, halfBorderWidth, getWidth() - halfBorderWidth, getHeight() - halfBorderWidth);

        // 绘制背景 (没有填充，只绘制边框)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);

        // 计算进度
        float totalPerimeter = (rect.width() + rect.height()) * 2;  // 矩形周长
        // The float product avoids integer truncation. For example, a 120x70 view with a 10px
        // border gives a 110x60 rect and a perimeter of 340; progress 50 then gives 170.
        float progressLength = totalPerimeter * progress / 100;  // 当前进度对应的边长

        // 绘制进度条 (沿着边框顺时针方向)
        float startX = rect.left;
        float startY = rect.top;
        float endX = rect.right;
        float endY = rect.bottom;

        // 顺时针绘制逻辑
        if (progressLength <= rect.width()) {  // 顶部边
            endX = startX + progressLength;
            canvas.drawLine(startX, startY, endX, startY, progressPaint);
        } else if (progressLength <= rect.width() + rect.height()) {  // 右边边
            canvas.drawLine(startX, startY, endX, startY, progressPaint);  // 顶部边
            endY = startY + (progressLength - rect.width());
            canvas.drawLine(endX, startY, endX, endY, progressPaint);  // 右边边
        } else if (progressLength <= 2 * rect.width() + rect.height()) {  // 底部边
            canvas.drawLine(startX, startY, endX, startY, progressPaint);  // 顶部边
            canvas.drawLine(endX, startY, endX, endY, progressPaint);  // 右边边
            // The bottom segment grows leftward from the bottom-right corner by the length left
            // over after the top and right edges.
            startX = endX - (progressLength - rect.width() - rect.height());
            canvas.drawLine(startX, endY, endX, endY, progressPaint);  // 底部边
        } else {  // 左边边
            canvas.drawLine(startX, startY, endX, startY, progressPaint);  // 顶部边
            canvas.drawLine(endX, startY, endX, endY, progressPaint);  // 右边边
            canvas.drawLine(endX, endY, startX, endY, progressPaint);  // 底部边
            // The left segment rises from the bottom-left corner. At 100% it reaches the top,
            // closing the loop.
            canvas.drawLine(startX, endY, startX, endY - (progressLength - 2 * rect.width() - rect.height()), progressPaint);  // 左边边
        }
    }



    /**
     * Clamps the value: for example, 150 becomes 100 and -5 becomes 0.
     */
    public void setProgress(int progress) {
        this.progress = Math.min(100, Math.max(0, progress));
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    /**
     * Both paints must share the width, or the progress line and the outline would not overlap.
     */
    public void setBorderWidth(float width) {
        borderWidth = width;
        progressPaint.setStrokeWidth(borderWidth);
        backgroundPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    /**
     * Only the background outline is rounded; the progress lines stay straight at the corners.
     */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }
}
