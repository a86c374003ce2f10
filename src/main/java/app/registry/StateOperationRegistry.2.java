// Piece of StateOperationRegistry.java (first-commit lines): the entries whose classes and call tables are not yet in the build; they go back into StateOperationRegistry.java as they compile.
import app.listener.CropState;
import app.listener.CropStateFactory;
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxScreenOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;
import ly.img.android.pesdk.backend.operator.rox.c_2;
import ly.img.android.pesdk.backend.operator.rox.g_2;
import ly.img.android.pesdk.backend.operator.rox.l_2;
import state.AfState;
import state.AfStateFactory;
        factories.put(CropState.class, new CropStateFactory());
        factories.put(RoxCropMaskOperation.class, new c_2());
        // Fully qualified so it does not clash with the layer base f_2 key above.
        factories.put(RoxLayerCombineOperation.class, new ly.img.android.pesdk.backend.operator.rox.f_2());
        factories.put(RoxLoadOperation.class, new g_2());
        // Likewise qualified to avoid the layer base h_2.
        factories.put(RoxScreenOperation.class, new ly.img.android.pesdk.backend.operator.rox.h_2());
        factories.put(RoxWatermarkOperation.class, new l_2());
        factories.put(AfState.class, new AfStateFactory());
