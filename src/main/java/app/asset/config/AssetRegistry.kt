package app.asset.config

import app.registry.BrushPanelRegistry
import app.registry.TextOptionPanelRegistry
import app.registry.AdjustmentPanelRegistry
import app.registry.EditorViewRegistry
import app.registry.StateOperationRegistry

/**
 * Merges every registry's factory map into one map. On a duplicate key, the later putAll replaces
 * the earlier entry, so the order of these lines decides which factory wins. Keys and values are
 * typed as Any, so nothing checks a key's type against its factory.
 */
val allEntries: HashMap<Any, Any> = HashMap<Any, Any>().apply {
    putAll(BrushPanelRegistry.factories)
    putAll(EditorViewRegistry.factories)
    putAll(StateOperationRegistry.factories)
    putAll(TextOptionPanelRegistry.factories)
    putAll(AdjustmentPanelRegistry.factories)
}
