// Stand-in for the chart library's colour templates (the library is not served): the slice colours.
package unnamed;

public class ChartColors {
    public static final int[] PALETTE = {
            0xFF3F51B5, 0xFF4CAF50, 0xFFFF9800, 0xFFE91E63, 0xFF009688, 0xFF9C27B0, 0xFFFFC107, 0xFF795548
    };
}
