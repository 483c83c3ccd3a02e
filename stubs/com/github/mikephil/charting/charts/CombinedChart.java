/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, a chart renderer that no package
 * registry serves) with only the members this app calls. It keeps what it is given and draws
 * plain shapes from it; no animation, no gestures.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws the stacked bars (positive values upwards, negative ones downwards from zero, stack slot j
 * in colour j) and the lines over them, one x slot per whole x value.
 */
public class CombinedChart extends Chart<CombinedData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Draws no axes, grid lines, axis labels, value text or legend, and ignores every axis
     * setting, whereas MPAndroidChart draws all of these; bars always fill the middle 80% of their
     * x slot whatever width is set.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        float min = 0;
        float max = 0;
        float xMax = 0;
        if (mData.getBarData() != null) {
            for (IBarDataSet set : mData.getBarData().getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    float oben = 0;
                    float unten = 0;
                    for (float v : e.getYVals()) {
                        if (v < 0) {
                            unten += v;
                        } else {
                            oben += v;
                        }
                    }
                    min = Math.min(min, unten);
                    max = Math.max(max, oben);
                    xMax = Math.max(xMax, e.getX());
                }
            }
        }
        if (mData.getLineData() != null) {
            for (ILineDataSet set : mData.getLineData().getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    min = Math.min(min, e.getY());
                    max = Math.max(max, e.getY());
                    xMax = Math.max(xMax, e.getX());
                }
            }
        }
        if (max <= min) {
            return;
        }
        float breite = getWidth() / (xMax + 1);
        float skala = getHeight() / (max - min);

        paint.setStyle(Paint.Style.FILL);
        if (mData.getBarData() != null) {
            for (IBarDataSet set : mData.getBarData().getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    float links = e.getX() * breite + breite * 0.1f;
                    float rechts = links + breite * 0.8f;
                    float oben = 0;
                    float unten = 0;
                    float[] werte = e.getYVals();
                    for (int j = 0; j < werte.length; j++) {
                        paint.setColor(set.getColor(j));
                        if (werte[j] < 0) {
                            canvas.drawRect(links, (max - unten) * skala, rechts, (max - unten - werte[j]) * skala, paint);
                            unten += werte[j];
                        } else {
                            canvas.drawRect(links, (max - oben - werte[j]) * skala, rechts, (max - oben) * skala, paint);
                            oben += werte[j];
                        }
                    }
                }
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        if (mData.getLineData() != null) {
            for (ILineDataSet set : mData.getLineData().getDataSets()) {
                Path linie = new Path();
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float x = e.getX() * breite + breite / 2f;
                    float y = (max - e.getY()) * skala;
                    // A line with a single entry gives only a move and so shows nothing, while
                    // MPAndroidChart would at least draw its circle.
                    if (i == 0) {
                        linie.moveTo(x, y);
                    } else {
                        linie.lineTo(x, y);
                    }
                }
                paint.setColor(set.getColor(0));
                paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
                canvas.drawPath(linie, paint);
            }
        }
    }
}
