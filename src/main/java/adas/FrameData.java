package adas;

import com.selnelor.cameralib.bean.PlateLocalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One ADAS frame: its time, the cars' boxes and the lanes' points (ADAS canvas pixels), and the
 * plates found at that time.
 */
public class FrameData {
    public long timestamp;
    /** Each box is {x1, y1, x2, y2}. */
    public final List<int[]> boxes = new ArrayList<>();
    /** Each lane is x, y pairs. */
    public final List<int[]> lanes = new ArrayList<>();
    /** The plate sample at this time (plates in its frame's pixels), or null. */
    public PlateLocalBean plates;
}
