package overlay;

import android.graphics.RectF;

import com.hyperai.hyperlpr3.bean.Plate;

/**
 * One plate drawn by LicensePlateView: the plate and its box in view pixels.
 */
public class PlateRegion {
    public Plate plate;
    public RectF bounds;
}
