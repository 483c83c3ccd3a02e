/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, a chart renderer that no package
 * registry serves) with only the members this app calls. It keeps what it is given and draws
 * plain shapes from it; no animation, no gestures.
 */
package com.github.mikephil.charting.data;

/** Bars and line on the same x positions. */
public class CombinedData {

    private BarData barData;
    private LineData lineData;

    public void setData(BarData data) {
        barData = data;
    }

    public void setData(LineData data) {
        lineData = data;
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }
}
