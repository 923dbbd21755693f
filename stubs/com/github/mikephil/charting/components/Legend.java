// Stand-in for the chart library's legend (the library is not served): a is "enabled".
package com.github.mikephil.charting.components;

public class Legend {
    public boolean a = true;
}
