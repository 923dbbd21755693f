// Stand-in for the chart library's description (the library is not served): a is "enabled".
package com.github.mikephil.charting.components;

public class Description {
    public boolean a = true;
}
