package app.asset.config

import app.registry.BrushPanelRegistry
import app.registry.EditorViewRegistry
import app.registry.StateOperationRegistry
import app.registry.LayerRegistry
import app.registry.FocusOperationRegistry
import app.registry.LayerModuleRegistry
import app.registry.LayerAccessorRegistry
import app.registry.LayerEventRegistry
import app.registry.FilterOperationRegistry
import app.registry.AdjustOperationRegistry

/**
 * Merges every registry's factory map into one map. On a duplicate key, the later putAll replaces
 * the earlier entry, so the order of these lines decides which factory wins. Keys and values are
 * typed as Any, so nothing checks a key's type against its factory.
 */
val allEntries: HashMap<Any, Any> = HashMap<Any, Any>().apply {
    putAll(BrushPanelRegistry.factories)
    putAll(EditorViewRegistry.factories)
    putAll(StateOperationRegistry.factories)
    putAll(LayerRegistry.factories)
    putAll(FocusOperationRegistry.factories)
    putAll(LayerModuleRegistry.factories)
    putAll(LayerAccessorRegistry.factories)
    putAll(LayerEventRegistry.factories)
    putAll(FilterOperationRegistry.factories)
    putAll(AdjustOperationRegistry.factories)
}
