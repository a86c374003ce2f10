/*
 * Toolbar menu listener that forwards a menu item click to the excluded-folders screen for kind 0,
 * or to the photo/video screen for any other kind. It returns that handler's boolean to the
 * Toolbar.
 */
package com.simplemobiletools.gallery.activities;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public final class ExcludedMenuItemListener implements Toolbar.OnMenuItemClickListener {
    public final int kind;
    public final SimpleActivity target;

    public ExcludedMenuItemListener(SimpleActivity simpleActivity, int kind) {
        this.kind = kind;
        this.target = simpleActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int kind = this.kind;
        SimpleActivity simpleActivity = this.target;
        // The handler's return value becomes this listener's result, which the Toolbar reads as
        // whether the item was handled. The activity is cast per case, so kind and activity type
        // must match.
        switch (kind) {
            case 0:
                return ExcludedFoldersActivity.onToolbarMenuItemClick((ExcludedFoldersActivity) simpleActivity, menuItem);
            default:
                return PhotoVideoActivity.onToolbarMenuItemClick((PhotoVideoActivity) simpleActivity, menuItem);
        }
    }
}
