// Stand-in for the chart library's base data set (the library is not served): the label text size.
package unnamed;

public class DataSetStyle {
    public float labelTextSize = 10f;

    public void setLabelTextSize(float size) {
        labelTextSize = size;
    }
}
