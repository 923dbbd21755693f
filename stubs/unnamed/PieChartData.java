// Stand-in for the chart library's pie data (the library is not served): the data sets a chart draws.
package unnamed;

import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.List;

public class PieChartData {
    public List<PieDataSet> dataSets = new ArrayList<>();

    public PieChartData(PieDataSet dataSet) {
        dataSets.add(dataSet);
    }
}
