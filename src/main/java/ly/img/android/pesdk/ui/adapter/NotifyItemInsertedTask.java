/*
 * A thread task that, when run, tells its adapter that an item was inserted at the stored index;
 * the adapter and index are fixed at construction.
 */
package ly.img.android.pesdk.ui.adapter;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class NotifyItemInsertedTask extends ThreadUtils.ThreadTask {
    public final ItemAdapter adapter;
    public final int itemIndex;

    public NotifyItemInsertedTask(ItemAdapter itemAdapter, int i) {
        this.adapter = itemAdapter;
        this.itemIndex = i;
    }

    @Override
    public final void run() {
        this.adapter.notifyItemInserted(this.itemIndex);
    }
}
