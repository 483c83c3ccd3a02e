/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, a chart renderer that no package
 * registry serves) with only the members this app calls. It keeps what it is given and draws
 * plain shapes from it; no animation, no gestures.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/** Draws one slice per entry, sized by its value, in the entry's colour, around a hole in the hole colour. */
public class PieChart extends Chart<PieData> {

    /**
     * Entry labels, their colour, the centre text and its colour are only stored and never drawn,
     * unlike MPAndroidChart, which draws them.
     */
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private int holeColor = Color.WHITE;
    private int centerTextColor = Color.BLACK;
    private CharSequence centerText = "";

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        PieDataSet dataSet = mData.getDataSet();
        float summe = 0;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            summe += dataSet.getEntryForIndex(i).getValue();
        }
        if (summe <= 0) {
            return;
        }
        // slices as a ring around the hole, half the radius wide
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float mitteX = getWidth() / 2f;
        float mitteY = getHeight() / 2f;
        float ring = radius * 0.75f;
        RectF kreis = new RectF(mitteX - ring, mitteY - ring, mitteX + ring, mitteY + ring);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 2f);
        float winkel = 270f;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            float bogen = 360f * dataSet.getEntryForIndex(i).getValue() / summe;
            paint.setColor(dataSet.getColor(i));
            canvas.drawArc(kreis, winkel, bogen, false, paint);
            winkel += bogen;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(holeColor);
        canvas.drawCircle(mitteX, mitteY, radius / 2f, paint);
    }
}
