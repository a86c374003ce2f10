/*
 * A float property whose value is the owner's destination rotation mapped through its inverse
 * transformation, computed again on every getValue call.
 */
package ly.img.android.pesdk.utils;

public final class TransformValueProperty extends TransformedVector.FloatProperty {
    public final TransformedVector owner;

    public TransformValueProperty(TransformedVector owner, FloatGetter param) {
        owner.super(param);
        this.owner = owner;
    }

    @Override
    public float getValue() {
        return owner.inverseTransformation.mapValue(
                owner.destinationRotation.value
        );
    }
}
