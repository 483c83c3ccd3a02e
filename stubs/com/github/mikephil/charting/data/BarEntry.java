/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, a chart renderer that no package
 * registry serves) with only the members this app calls. It keeps what it is given and draws
 * plain shapes from it; no animation, no gestures.
 */
package com.github.mikephil.charting.data;

/** A stacked bar: y is the sum of the stack values. */
public class BarEntry extends Entry {

    private final float[] yVals;

    public BarEntry(float x, float[] vals) {
        super(x, summe(vals));
        yVals = vals;
    }

    private static float summe(float[] vals) {
        float summe = 0;
        for (float v : vals) {
            summe += v;
        }
        return summe;
    }

    public float[] getYVals() {
        return yVals;
    }
}
