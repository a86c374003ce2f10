package com.simplemobiletools.gallery.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.adapters.MediaAdapter;
import com.simplemobiletools.gallery.prp.helpers.MediaFetcher;
import com.simplemobiletools.gallery.prp.models.Medium;

import java.io.File;
import java.util.ArrayList;

/** The media grid of one folder, or of the favourites. */
public class MediaActivity extends SimpleActivity {
    /** The extra naming the folder to show. */
    public static final String DIRECTORY = "directory";
    /** The extra naming the medium the viewer opens. */
    public static final String PATH = "path";
    /**
     * Milliseconds between checks for changed files, so a change shows up within about three
     * seconds while the screen is resumed.
     */
    static final long CHECK_INTERVAL = 3000L;

    /**
     * The DIRECTORY extra: a folder path, or MediaFetcher's FAVORITES or RECYCLE_BIN value.
     */
    String path;
    /** The newest modification time among the shown folder's files, to notice changes. */
    long lastMediaModified;
    /**
     * Bound to the main looper, so the change checks run on the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    private MediaAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private View emptyPlaceholder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        path = getIntent().getStringExtra(DIRECTORY);
        MaterialToolbar toolbar = findViewById(R.id.media_toolbar);
        // Favourites and recycle bin get a named title; a folder shows only its last path part,
        // e.g. "/sdcard/DCIM/Camera" gives "Camera".
        toolbar.setTitle(MediaFetcher.FAVORITES.equals(path) ? getString(R.string.favorites)
                : MediaFetcher.RECYCLE_BIN.equals(path) ? getString(R.string.recycle_bin) : new File(path).getName());
        emptyPlaceholder = findViewById(R.id.media_empty_placeholder);
        // Tapping the empty placeholder retries the load.
        emptyPlaceholder.setOnClickListener(view -> getMedia());
        refreshLayout = findViewById(R.id.media_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> onSwipeRefresh(this));
        // Pull to refresh can be turned off in the settings; it is on by default.
        refreshLayout.setEnabled(getConfig().getFlag("enable_pull_to_refresh", true));
        // A long press toggles the favourite of the medium whose path is the view's tag, and it
        // consumes the press.
        adapter = new MediaAdapter(new EditMediaPanoramaClickListener(this, 1), view -> {
            toggleFavorite((String) view.getTag());
            return true;
        });
        RecyclerView grid = findViewById(R.id.media_grid);
        // Three cells across, or three cells down when scrolling horizontally.
        grid.setLayoutManager(new GridLayoutManager(this, 3, getConfig().getFlag("scroll_horizontally", false) ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        // The spacing setting is in dp and is truncated to whole pixels; e.g. 1 dp at density 2.75
        // gives 2 px.
        int spacing = (int) (getConfig().getChoice("thumbnail_spacing", 1) * getResources().getDisplayMetrics().density);
        grid.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Space only on the right and bottom of each cell, which is enough to separate
                // neighbours.
                outRect.set(0, 0, spacing, spacing);
            }
        });
        grid.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so changes made while away show up; the check loop restarts
        // because onPause removed it.
        getMedia();
        handler.postDelayed(new BaseActivityRunnable(this, 0), CHECK_INTERVAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every pending callback, which stops the periodic check while the
        // screen is paused.
        handler.removeCallbacksAndMessages(null);
    }

    void getMedia() {
        // Loading reads the disk and the database, so it runs off the main thread.
        ensureBackgroundThread(new ActivityRunnableTwo(this, 0));
    }

    /** The newest modification time among the folder's files (0 for the favourites). */
    long getNewestModified() {
        long newest = 0;
        // Favourites have no folder to list, so they give 0; a folder that can't be listed also
        // gives null and so 0.
        File[] files = MediaFetcher.FAVORITES.equals(path) ? null : new File(path).listFiles();
        for (File file : files == null ? new File[0] : files) {
            newest = Math.max(newest, file.lastModified());
        }
        return newest;
    }

    void showMedia(ArrayList<Medium> media) {
        adapter.setMedia(media);
        // Stops the pull-to-refresh spinner whether or not a pull started the load.
        refreshLayout.setRefreshing(false);
        emptyPlaceholder.setVisibility(media.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Flips the flag in the shown list at once and writes it to the database in the background.
     */
    private void toggleFavorite(String mediumPath) {
        for (Medium medium : adapter.media) {
            if (medium.getPath().equals(mediumPath)) {
                medium.setFavorite(!medium.isFavorite());
                // Read into a local so the background write stores the value just set.
                boolean isFavorite = medium.isFavorite();
                ensureBackgroundThread(() -> getGalleryDB(this).mediumDao().updateFavorite(mediumPath, isFavorite));
            }
        }
        // Redraws the whole grid so that the changed flag shows.
        adapter.notifyDataSetChanged();
    }

    /** Pull to refresh loads the folder again. */
    public static void onSwipeRefresh(MediaActivity activity) {
        activity.getMedia();
    }

    /** Asks whether to restore the binned medium to its folder, and restores it. */
    private void askRestore(String binPath) {
        for (Medium medium : adapter.media) {
            if (medium.getPath().equals(binPath)) {
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.restore_confirmation, medium.getName(), medium.getParentPath()))
                        .setPositiveButton(R.string.restore, (dialog, which) -> ensureBackgroundThread(() -> {
                            // Runs off the main thread; a failed restore shows a toast on the main
                            // thread, and the list reloads either way.
                            if (!restoreMedium(medium, getGalleryDB(this).mediumDao())) {
                                runOnUiThread(() -> Toast.makeText(this, R.string.file_operation_failed, Toast.LENGTH_LONG).show());
                            }
                            getMedia();
                        }))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        }
    }

    /** A click on a medium opens it in the full-screen viewer; in the recycle bin it offers to restore it. */
    public static void onMediumClick(MediaActivity activity, View view) {
        if (MediaFetcher.RECYCLE_BIN.equals(activity.path)) {
            activity.askRestore((String) view.getTag());
            return;
        }
        Intent intent = new Intent();
        // The viewer is started by class name and gets the clicked medium's path and the folder
        // being shown.
        intent.setClassName(activity, "com.simplemobiletools.gallery.activities.ViewPagerActivity");
        intent.putExtra(PATH, (String) view.getTag());
        intent.putExtra(DIRECTORY, activity.path);
        activity.startActivity(intent);
    }
}
