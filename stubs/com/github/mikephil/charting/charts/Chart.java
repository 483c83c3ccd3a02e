/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, a chart renderer that no package
 * registry serves) with only the members this app calls. It keeps what it is given and draws
 * plain shapes from it; no animation, no gestures.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

public abstract class Chart<T> extends View {

    protected T mData;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never drawn here, unlike MPAndroidChart, which draws description and legend.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** no animation: the data is drawn at once */
    public void animateY(int durationMillis, Easing easing) {
        invalidate();
    }

    /**
     * Redraws at once, ignoring both durations and easings, where MPAndroidChart animates the data
     * in.
     */
    public void animateXY(int durationMillisX, int durationMillisY, Easing easingX, Easing easingY) {
        invalidate();
    }
}
