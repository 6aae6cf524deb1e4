/*
 * Corner radius source that returns the same stored value for every rectangle, ignoring the RectF
 * it is given.
 */
package app.core;

import android.graphics.RectF;

import java.util.Arrays;

public final class ConstantCornerRadius implements RadiusProvider {
    public final float radius;

    @Override
    public float getRadius(RectF rectF) {
        return this.radius;
    }

    public ConstantCornerRadius(float f) {
        this.radius = f;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConstantCornerRadius)) {
            return false;
        }
        // Two instances are equal when their radius floats compare equal with ==.
        return this.radius == ((ConstantCornerRadius) obj).radius;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.radius)});
    }
}
