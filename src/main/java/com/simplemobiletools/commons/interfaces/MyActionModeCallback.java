/*
 * Abstract base for ActionMode callbacks that adds a single selectable flag. The flag starts false
 * and changes only through setSelectable. Subclasses supply the callback methods themselves.
 */
package com.simplemobiletools.commons.interfaces;

import android.view.ActionMode;

public abstract class MyActionModeCallback implements ActionMode.Callback {
    public static final int $stable = 8;
    private boolean isSelectable;

    public final boolean isSelectable() {
        return this.isSelectable;
    }

    public final void setSelectable(boolean isSelectable) {
        this.isSelectable = isSelectable;
    }
}
