/*
 * Renders one FrameData into a new bitmap the size of the view rather than onto the surface. Car
 * boxes and lane lines are scaled from the ADAS canvas, which is 1920 by 1080 unless the setters
 * change it. Plate boxes use a second scale based on the plate sample's own frame size.
 */
package com.selnelor.cameralib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.hyperai.hyperlpr3.bean.Plate;

import adas.FrameData;

/**
 * ADAS overlay of the eeasytech devices: draws a frame's car boxes and lanes, scaled from the
 * ADAS canvas to the view, and its plate boxes, scaled from the video frame.
 */
public class SVDrawRectangleEeasytech extends SurfaceView {
    public int adasCanvasWidth = 1920;
    public int adasCanvasHight = 1080;
    private final Paint carPaint = stroke(Color.RED);
    private final Paint lanePaint = stroke(Color.GREEN);
    private final Paint platePaint = stroke(Color.YELLOW);

    public SVDrawRectangleEeasytech(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdasCanvasWidth(int width) {
        adasCanvasWidth = width;
    }

    public void setAdasCanvasHight(int height) {
        adasCanvasHight = height;
    }

    /** The frame drawn on a transparent bitmap of the view's size. */
    public Bitmap renderFrame(FrameData frame) {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // For a 960 by 540 view, both factors are 0.5, so a box edge at x 400 is drawn at 200.
        canvas.scale((float) getWidth() / adasCanvasWidth, (float) getHeight() / adasCanvasHight);
        for (int[] box : frame.boxes) {
            canvas.drawRect(box[0], box[1], box[2], box[3], carPaint);
        }
        for (int[] lane : frame.lanes) {
            // Consecutive points are joined, so 8 values give 3 segments and a trailing odd value
            // is ignored.
            for (int i = 2; i + 1 < lane.length; i += 2) {
                canvas.drawLine(lane[i - 2], lane[i - 1], lane[i], lane[i + 1], lanePaint);
            }
        }
        if (frame.plates != null && frame.plates.getPlate() != null) {
            // Clearing the matrix makes the plate scale replace the ADAS scale instead of
            // multiplying it.
            canvas.setMatrix(null);
            canvas.scale((float) getWidth() / frame.plates.getWidth(), (float) getHeight() / frame.plates.getHeight());
            for (Plate plate : frame.plates.getPlate()) {
                canvas.drawRect(plate.getX1(), plate.getY1(), plate.getX2(), plate.getY2(), platePaint);
            }
        }
        return bitmap;
    }

    private static Paint stroke(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(color);
        return paint;
    }
}
