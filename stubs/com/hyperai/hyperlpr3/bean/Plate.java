package com.hyperai.hyperlpr3.bean;

/**
 * Stand-in for the recogniser's result: one plate, its code and its box in frame pixels.
 */
public class Plate {
    private final String code;
    private final float x1;
    private final float y1;
    private final float x2;
    private final float y2;

    public Plate(String code, float x1, float y1, float x2, float y2) {
        this.code = code;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public String getCode() {
        return code;
    }

    public float getX1() {
        return x1;
    }

    public float getY1() {
        return y1;
    }

    public float getX2() {
        return x2;
    }

    public float getY2() {
        return y2;
    }

    @Override
    public String toString() {
        return code + "[" + x1 + "," + y1 + "," + x2 + "," + y2 + "]";
    }
}
