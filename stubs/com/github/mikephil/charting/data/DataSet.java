/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, a chart renderer that no package
 * registry serves) with only the members this app calls. It keeps what it is given and draws
 * plain shapes from it; no animation, no gestures.
 */
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    protected final List<T> mEntries;
    private final String label;
    protected List<Integer> mColors = new ArrayList<>();

    public DataSet(List<T> entries, String label) {
        mEntries = (entries != null) ? entries : new ArrayList<>();
        this.label = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setColors(int... colors) {
        mColors = new ArrayList<>();
        for (int color : colors) {
            mColors.add(color);
        }
    }

    /** colors are resource ids, resolved with the context */
    public void setColors(int[] colors, Context c) {
        mColors = new ArrayList<>();
        for (int color : colors) {
            mColors.add(c.getColor(color));
        }
    }

    @Override
    public List<Integer> getColors() {
        return mColors;
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }
}
