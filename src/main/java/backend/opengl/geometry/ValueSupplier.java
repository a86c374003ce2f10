/*
 * Creates pool values on request: kind 0 creates a new PooledMatrix, and any other kind returns
 * the LayerListSettings class object.
 */
package backend.opengl.geometry;

import kotlin.jvm.functions.Function0;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;

public final class ValueSupplier implements Function0 {
    public final int kind;

    public ValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return new PooledMatrix();
            default:
                return LayerListSettings.class;
        }
    }
}
