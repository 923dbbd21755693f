/*
 * Animates between two packed ARGB colors. Each color channel is decoded to 0..1 and raised to the
 * power 2.2 before blending with the animation fraction, then the blend is raised to 1/2.2
 * (0.4545…) and repacked; alpha is blended without that curve.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class GammaColorEvaluator implements TypeEvaluator {
    public static final GammaColorEvaluator INSTANCE = new GammaColorEvaluator();

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Start and end must be Integer values, or the casts throw ClassCastException.
        int startInt = (Integer) startValue;
        float startA = ((startInt >> 24) & 0xff) / 255.0f;
        float startR = (float) Math.pow(((startInt >> 16) & 0xff) / 255.0f, 2.2);
        float startG = (float) Math.pow(((startInt >>  8) & 0xff) / 255.0f, 2.2);
        float startB = (float) Math.pow(((startInt >>  0) & 0xff) / 255.0f, 2.2);

        int endInt = (Integer) endValue;
        float endA = ((endInt >> 24) & 0xff) / 255.0f;
        float endR = (float) Math.pow(((endInt >> 16) & 0xff) / 255.0f, 2.2);
        float endG = (float) Math.pow(((endInt >>  8) & 0xff) / 255.0f, 2.2);
        float endB = (float) Math.pow(((endInt >>  0) & 0xff) / 255.0f, 2.2);

        float a = CommonUtils.interpolate(endA, startA, fraction, startA);
        float r = CommonUtils.interpolate(endR, startR, fraction, startR);
        float g = CommonUtils.interpolate(endG, startG, fraction, startG);
        float b = CommonUtils.interpolate(endB, startB, fraction, startB);

        // convert traditional 0..255 sRGB values to 0..1.0 gamma corrected values,
        // animation is done on those values, then converted back to 0..255

        r = (float) Math.pow(r, 0.45454545454545453) * 255.0f;
        g = (float) Math.pow(g, 0.45454545454545453) * 255.0f;
        b = (float) Math.pow(b, 0.45454545454545453) * 255.0f;

        // Example: a channel of 128 becomes 128/255 ≈ 0.502, which is ≈ 0.2196 after the 2.2
        // power; 0.2196 to the 0.4545 power gives 0.502 again, so 128 round-trips unchanged.
        return Math.round(a * 255.0f) << 24 | Math.round(r) << 16 | Math.round(g) << 8
                | Math.round(b);
    }
}
