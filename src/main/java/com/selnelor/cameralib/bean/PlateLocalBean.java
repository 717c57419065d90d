/*
 * Holds one set of plate results: the array, a count kept beside it, and a width and height.
 * Nothing here ties count to plate.length, so a caller must keep them consistent.
 */
package com.selnelor.cameralib.bean;

import com.hyperai.hyperlpr3.bean.Plate;

import java.util.Arrays;

public class PlateLocalBean {
    Plate[] plate;
    int count;
    int width;
    int height;

    public PlateLocalBean(Plate[] plate, int count, int width, int height) {
        this.plate = plate;
        this.count = count;
        this.width = width;
        this.height = height;
    }
    public int getCount() {
        return count;
    }

    public int getHeight() {
        return height;
    }

    public Plate[] getPlate() {
        return plate;
    }

    public int getWidth() {
        return width;
    }

    public void setCount(int count) {
        this.count = count;
    }
    public void setHeight(int height) {
        this.height = height;
    }

    public void setPlate(Plate[] plate) {
        this.plate = plate;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null array, so this never throws on an empty bean.
        return "PlateLocalBean{" +
                "plate=" + Arrays.toString(plate) +
                ", count=" + count +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
