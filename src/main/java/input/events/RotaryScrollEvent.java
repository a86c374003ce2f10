/*
 * Immutable value for one rotary scroll: vertical and horizontal pixel amounts, an uptime
 * timestamp and the source device id. Equality, hashing and the text form all cover exactly these
 * four fields.
 */
package input.events;

public final class RotaryScrollEvent {
    public final float verticalScrollPixels;

    public final float horizontalScrollPixels;

    public final long uptimeMillis;

    public final int deviceId;

    public RotaryScrollEvent(float verticalScrollPixels, float horizontalScrollPixels, long uptimeMillis, int deviceId) {
        this.verticalScrollPixels = verticalScrollPixels;
        this.horizontalScrollPixels = horizontalScrollPixels;
        this.uptimeMillis = uptimeMillis;
        this.deviceId = deviceId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RotaryScrollEvent)) {
            return false;
        }
        RotaryScrollEvent rotaryScrollEvent = (RotaryScrollEvent) obj;
        // Fields compare with primitive ==, and any object that is not a RotaryScrollEvent, null
        // included, is unequal.
        return rotaryScrollEvent.verticalScrollPixels == this.verticalScrollPixels && rotaryScrollEvent.horizontalScrollPixels == this.horizontalScrollPixels &&
                rotaryScrollEvent.uptimeMillis == this.uptimeMillis && rotaryScrollEvent.deviceId == this.deviceId;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier scheme: ((v*31 + h)*31 + u)*31 + deviceId. Here v and h are the
        // floats' bit patterns and u is the uptime long folded by XORing its high and low 32-bit
        // halves.
        int hash = Float.floatToIntBits(this.verticalScrollPixels) * 31;
        int combined = (Float.floatToIntBits(this.horizontalScrollPixels) + hash) * 31;
        return ((combined + ((int) (this.uptimeMillis ^ (this.uptimeMillis >>> 32)))) * 31) + this.deviceId;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RotaryScrollEvent(verticalScrollPixels=");
        builder.append(this.verticalScrollPixels);
        builder.append(",horizontalScrollPixels=");
        builder.append(this.horizontalScrollPixels);
        builder.append(",uptimeMillis=");
        builder.append(this.uptimeMillis);
        builder.append(",deviceId=");
        // Yields, for example,
        // RotaryScrollEvent(verticalScrollPixels=1.5,horizontalScrollPixels=0.0,uptimeMillis=100,deviceId=2).
        return builder.append(this.deviceId).append(')').toString();
    }
}
