// Piece of AssetRegistry.kt (first-commit lines): the registries whose classes are not yet in the build; their putAll lines go back into allEntries as they compile.
package app.asset.config
import app.registry.SpriteDurationPanelRegistry
    putAll(SpriteDurationPanelRegistry.factories)
