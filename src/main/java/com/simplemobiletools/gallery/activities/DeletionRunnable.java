/*
 * Runnable that hands a stored list to a deletion follow-up on an activity. Kind 0 goes to
 * ViewPagerActivity$handleDeletion$1.a; any other kind goes to MainActivity.onFoldersDeleted.
 */
package com.simplemobiletools.gallery.activities;

import java.util.ArrayList;

public final class DeletionRunnable implements Runnable {
    public final ArrayList items;
    public final SimpleActivity activity;
    public final int kind;

    public DeletionRunnable(SimpleActivity activity, ArrayList items, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ArrayList deleted = this.items;
        SimpleActivity activity = this.activity;
        // The activity is downcast per case, so kind 0 needs a ViewPagerActivity and any other
        // kind a MainActivity. The same list reference is forwarded in both branches.
        switch (kind) {
            case 0:
                ViewPagerActivity$handleDeletion$1.a((ViewPagerActivity) activity, deleted);
                return;
            default:
                MainActivity.onFoldersDeleted((MainActivity) activity, deleted);
                return;
        }
    }
}
