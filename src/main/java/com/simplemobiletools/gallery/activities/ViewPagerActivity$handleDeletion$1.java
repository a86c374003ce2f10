package com.simplemobiletools.gallery.activities;

import com.simplemobiletools.gallery.prp.models.Medium;

import java.util.ArrayList;

/** After a deletion: the deleted media leave the pager, which closes when none is left. */
public final class ViewPagerActivity$handleDeletion$1 {
    private ViewPagerActivity$handleDeletion$1() {
    }

    /**
     * The deleted list holds paths. The pager stays on the same index, or on the last one when
     * that index is gone.
     */
    public static void a(ViewPagerActivity activity, ArrayList deleted) {
        int position = activity.binding.viewPager.getCurrentItem();
        ArrayList<Medium> left = new ArrayList<>();
        // e.g. five media with the last one deleted leave four, and min(4, 3) shows the fourth.
        for (Medium medium : activity.media) {
            if (!deleted.contains(medium.getPath())) {
                left.add(medium);
            }
        }
        // An empty list passes a null path, and showMedia then closes the viewer.
        activity.showMedia(left, left.isEmpty() ? null : left.get(Math.min(position, left.size() - 1)).getPath());
    }
}
