/*
 * A float property whose value is the owner's source radius mapped through its inverse
 * transformation, computed again on every getValue call.
 */
package ly.img.android.pesdk.utils;

public final class TransformRadiusProperty extends TransformedVector.FloatProperty {
    public final TransformedVector owner;

    public TransformRadiusProperty(TransformedVector owner, RadiusGetter param) {
        owner.super(param);
        this.owner = owner;
    }

    @Override
    public float getValue() {
        return owner.inverseTransformation.mapRadius(
                owner.sourceRadius.value
        );
    }
}
