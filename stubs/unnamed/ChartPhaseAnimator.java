// Stand-in for the chart library's animator (the library is not served): holds the phase the
// chart grows by and redraws the chart on each animation step.
package unnamed;

import android.animation.ValueAnimator;

public class ChartPhaseAnimator {
    public float phaseY = 1f;
    public ValueAnimator.AnimatorUpdateListener updateListener;

    public ChartPhaseAnimator(ValueAnimator.AnimatorUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void setPhaseY(float phaseY) {
        this.phaseY = phaseY;
    }
}
