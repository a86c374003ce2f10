/*
 * A thread task that, when run, tells its adapter that the item at the stored index changed; the
 * adapter and index are fixed at construction.
 */
package ly.img.android.pesdk.ui.adapter;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class NotifyItemChangedTask extends ThreadUtils.ThreadTask {
    public final ItemAdapter adapter;
    public final int itemIndex;

    public NotifyItemChangedTask(ItemAdapter itemAdapter, int i) {
        this.adapter = itemAdapter;
        this.itemIndex = i;
    }

    @Override
    public final void run() {
        this.adapter.notifyItemChanged(this.itemIndex);
    }
}
