/*
 * Interpolates between two Numbers for Android animators and returns a Double. A null end keeps
 * the start value, a null start gives the end, and both null give 0.
 */
package ly.img.android.pesdk.utils;

import android.animation.TypeEvaluator;

public final class NumberEvaluator implements TypeEvaluator {
    public NumberEvaluator() {
    }

    @Override
    public Object evaluate(float fraction, Object startObject, Object endObject) {
        Number startValue = (Number) startObject;
        Number endValue = (Number) endObject;
        double result;

        if (startValue == null) {
            result = endValue != null ? endValue.doubleValue() : 0D;
        } else if (endValue == null) {
            result = startValue.doubleValue();
        } else {
            double start = startValue.doubleValue();

            // e.g. start 10, end 20 and fraction 0.25 give 12.5.
            result = start + fraction * (endValue.doubleValue() - start);
        }

        return result;
    }
}
