/*
 * Callback interface for changes to items behind an ItemAdapter: an addition at an index, removal,
 * and changes to size, text, visibility and typed property values. It also has a per-adapter
 * isEnabled query.
 */
package app.editor.listener;

import adapter.ItemAdapter;
import item.ItemType;
import item.PropertyKey;

public interface LayerListener {

    boolean isEnabled(ItemAdapter itemAdapter);

    void onItemAdded(ItemAdapter itemAdapter, int index, ItemType itemType, Object item);

    void onRemoved(ItemAdapter itemAdapter);

    /**
     * This method takes width and height before the adapter, while the other methods take the
     * adapter first.
     */
    void onSizeChanged(int width, int height, ItemAdapter itemAdapter);

    void onTextChanged(ItemAdapter itemAdapter, int index, String text);

    <T> void onValueChanged(ItemAdapter itemAdapter, int index, PropertyKey<? super T> propertyKey, T value);

    void onVisibilityChanged(ItemAdapter itemAdapter, boolean visible);
}
