// Stand-in for the chart library's easing functions (the library is not served): the default
// curve, quadratic ease in and out.
package unnamed;

import android.animation.TimeInterpolator;

public class EasingCurves {
    public static final TimeInterpolator DEFAULT = new TimeInterpolator() {
        @Override
        public float getInterpolation(float t) {
            return t < 0.5f ? 2f * t * t : 1f - 2f * (1f - t) * (1f - t);
        }
    };
}
