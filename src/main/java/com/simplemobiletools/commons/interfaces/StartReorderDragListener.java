/*
 * Single-method callback that receives the RecyclerView view holder to start a drag for.
 */
package com.simplemobiletools.commons.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface StartReorderDragListener {
    void requestDrag(RecyclerView.ViewHolder viewHolder);
}
