// Piece of AssetRegistry.kt (first-commit lines): the registries and asset set-up that wait for classes not yet in the build; its lines go back into AssetRegistry.kt as they compile.
package app.asset.config
import app.registry.ImageFilterViewHolderRegistry
import app.registry.TransformPanelRegistry
import app.registry.OverlayViewHolderRegistry
import app.registry.VideoCompositionPanelRegistry
import app.registry.SpriteDurationPanelRegistry
import app.registry.VideoRegistry
import app.registry.SmartStickerRegistry
import app.registry.FilterOperationRegistry
import app.registry.AdjustOperationRegistry
    putAll(ImageFilterViewHolderRegistry.factories)
    putAll(TransformPanelRegistry.factories)
    putAll(OverlayViewHolderRegistry.factories)
    putAll(VideoCompositionPanelRegistry.factories)
    putAll(SpriteDurationPanelRegistry.factories)
    putAll(VideoRegistry.factories)
    putAll(SmartStickerRegistry.factories)
    putAll(FilterOperationRegistry.factories)
    putAll(AdjustOperationRegistry.factories)
