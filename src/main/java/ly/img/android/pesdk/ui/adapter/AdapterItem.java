/*
 * Contract for parcelable list items: each names its layout and view-holder class, reports whether
 * it is selectable, binds itself to a view and keeps a dirty flag.
 */
package ly.img.android.pesdk.ui.adapter;

import android.os.Parcelable;
import android.view.View;

public interface AdapterItem extends Parcelable {
    int getLayout(String str);
    Class<? extends ItemAdapter.BaseItemViewHolder> getViewHolderClass();

    boolean isSelectable();

    boolean isDirty();
    void onBind(View view);
    void setDirtyFlag(boolean dirty);
}
