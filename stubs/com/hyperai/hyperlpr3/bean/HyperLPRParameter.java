package com.hyperai.hyperlpr3.bean;

/**
 * Stand-in for the recogniser's parameters.
 */
public class HyperLPRParameter {
    /**
     * Stored only; the real recogniser detects by these values.
     */
    private int detLevel;
    private int maxNum;
    private float recConfidenceThreshold;

    public HyperLPRParameter setDetLevel(int detLevel) {
        this.detLevel = detLevel;
        return this;
    }

    public HyperLPRParameter setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public HyperLPRParameter setRecConfidenceThreshold(float recConfidenceThreshold) {
        this.recConfidenceThreshold = recConfidenceThreshold;
        return this;
    }
}
