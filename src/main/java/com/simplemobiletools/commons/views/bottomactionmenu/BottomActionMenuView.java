package com.simplemobiletools.commons.views.bottomactionmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A bar of action items at the bottom of the screen; a click on an item goes to the listener set on the bar. */
public class BottomActionMenuView extends LinearLayout {
    private View.OnClickListener itemClickListener;

    public BottomActionMenuView(Context context) {
        super(context);
    }

    public BottomActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    /** A click on one of the bar's items. */
    public static void onItemClick(BottomActionMenuView menu, View item) {
        // Without a listener the click is dropped.
        if (menu.itemClickListener != null) {
            // The listener gets the item view, not the bar.
            menu.itemClickListener.onClick(item);
        }
    }
}
