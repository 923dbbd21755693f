// Stand-in for the chart library's pie data set (the library is not served): the entries, slice
// space t, selection shift m, colours a and value position u.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataSetStyle;

public class PieDataSet extends DataSetStyle {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    public List<PieEntry> entries;
    public String label;
    public float t;
    public float m;
    public List<Integer> a = new ArrayList<>();
    public ValuePosition u = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }
}
