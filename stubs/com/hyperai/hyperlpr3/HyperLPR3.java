package com.hyperai.hyperlpr3;

import android.content.Context;
import android.graphics.Bitmap;

import com.hyperai.hyperlpr3.bean.HyperLPRParameter;
import com.hyperai.hyperlpr3.bean.Plate;

/**
 * Stand-in for the native licence-plate recogniser (no registry serves it and its native code
 * does not load on the JVM): it keeps its parameters and finds no plates.
 */
public class HyperLPR3 {
    private static final HyperLPR3 INSTANCE = new HyperLPR3();
    private HyperLPRParameter parameter;

    public static HyperLPR3 getInstance() {
        return INSTANCE;
    }

    public void init(Context context, HyperLPRParameter parameter) {
        this.parameter = parameter;
    }

    /** Recognises the plates in one frame; the stand-in has no recogniser and finds none. */
    public Plate[] plateRecognition(Bitmap frame) {
        return new Plate[0];
    }
}
