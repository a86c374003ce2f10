package com.simplemobiletools.gallery.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.simplemobiletools.commons.databinding.DialogRenameItemBinding;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.databinding.ActivityMediumBinding;
import com.simplemobiletools.gallery.prp.databinding.BottomActionsBinding;
import com.simplemobiletools.gallery.prp.databinding.PagerPhotoItemBinding;
import com.simplemobiletools.gallery.prp.databinding.PagerVideoItemBinding;
import com.simplemobiletools.gallery.prp.dialogs.ResizeDialog;
import com.simplemobiletools.gallery.prp.dialogs.SlideshowDialog;
import com.simplemobiletools.gallery.prp.helpers.Config;
import com.simplemobiletools.gallery.prp.helpers.MediaFetcher;
import com.simplemobiletools.gallery.prp.helpers.MediumActions;
import com.simplemobiletools.gallery.prp.interfaces.MediumDao;
import com.simplemobiletools.gallery.prp.models.Medium;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;

/** The full-screen viewer: the media of one folder (or the favourites) in a pager, with actions on the shown one. */
public class ViewPagerActivity extends SimpleActivity {
    ActivityMediumBinding binding;
    /**
     * The list the pager shows; only showMedia replaces its content.
     */
    final ArrayList<Medium> media = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    private final MediaPagerAdapter adapter = new MediaPagerAdapter();
    /** The path to show once the media are loaded: the tapped one, then the one shown before a reload. */
    private String pathToShow;
    /**
     * Either a folder path or the favourites marker of MediaFetcher.
     */
    private String directory;
    /** The media read in the background, waiting to be shown. */
    private ArrayList<Medium> loadedMedia;
    boolean isFullScreen;
    boolean isSlideshowActive;
    /** The video that autoplay last opened in the player, so that it opens once each time it is shown. */
    private String autoplayed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMediumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        pathToShow = getIntent().getStringExtra(MediaActivity.PATH);
        directory = getIntent().getStringExtra(MediaActivity.DIRECTORY);
        // Without a folder in the intent, the tapped file's own folder is shown.
        if (directory == null && pathToShow != null) {
            directory = new File(pathToShow).getParent();
        }
        binding.mediumViewerToolbar.inflateMenu(R.menu.menu_viewpager);
        binding.mediumViewerToolbar.setOnMenuItemClickListener(item -> onToolbarMenuItemClick(this, item));
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each page change refreshes the title, the star and the actions, and may autoplay
                // a video.
                updateActions();
            }
        });
        // Swiping the system bars back in leaves full screen, and this listener brings the
        // viewer's own bars back with them.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ActivitySystemUiHandler(this, 1));
        BottomActionsBinding actions = binding.bottomActions;
        actions.bottomFavorite.setOnClickListener(new ViewPagerClickHandlerOne(this, 0));
        actions.bottomDelete.setOnClickListener(new ViewPagerClickHandlerOne(this, 1));
        actions.bottomRename.setOnClickListener(new ViewPagerClickHandlerTwo(this, 0));
        actions.bottomRotate.setOnClickListener(new ViewPagerClickHandlerTwo(this, 1));
        actions.bottomCopy.setOnClickListener(new ViewPagerClickHandlerThree(this, 0));
        actions.bottomMove.setOnClickListener(new ViewPagerClickHandlerThree(this, 1));
        actions.bottomShare.setOnClickListener(new ViewPagerClickListener(this, 0));
        actions.bottomSetAs.setOnClickListener(new ViewPagerClickListener(this, 1));
        actions.bottomProperties.setOnClickListener(new ViewPagerWidgetClickListener(this, 0));
        actions.bottomResize.setOnClickListener(new EditMainPanoramaPagerClickListener(this, 3));
        actions.bottomSlideshow.setOnClickListener(new ActivityClickHandler(this, 3));
        actions.bottomFavorite.setOnLongClickListener(new ViewPagerLongClickHandlerOne(this, 0));
        actions.bottomDelete.setOnLongClickListener(new ViewPagerLongClickHandlerOne(this, 1));
        actions.bottomRename.setOnLongClickListener(new ViewPagerLongClickHandlerTwo(this, 0));
        actions.bottomRotate.setOnLongClickListener(new ViewPagerLongClickHandlerTwo(this, 1));
        actions.bottomCopy.setOnLongClickListener(new ViewPagerLongClickHandlerThree(this, 0));
        actions.bottomMove.setOnLongClickListener(new ViewPagerLongClickHandlerThree(this, 1));
        actions.bottomShare.setOnLongClickListener(new ViewPagerLongClickHandlerFour(this, 0));
        actions.bottomSetAs.setOnLongClickListener(new ViewPagerLongClickHandlerFour(this, 1));
        actions.bottomEdit.setOnClickListener(view -> openEditor());
        // These actions have no handler here, so they are always hidden.
        for (View unused : new View[]{actions.bottomShowOnMap, actions.bottomChangeOrientation, actions.bottomToggleFileVisibility}) {
            unused.setVisibility(View.GONE);
        }
        Config config = getConfig();
        if (config.getFlag("black_background", false)) {
            binding.getRoot().setBackgroundColor(Color.BLACK);
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (config.getFlag("max_brightness", false)) {
            attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        }
        // Cutout modes exist only from Android 9 (API 28).
        if (config.getFlag("show_notch", true) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowLayoutHelper.setLayoutInDisplayCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        // Changes to the attributes take effect only once they are set back on the window.
        getWindow().setAttributes(attributes);
        // Starts with the bars shown, so the toggle below hides them when the settings say so.
        setFullScreen(false);
        if (config.getFlag("hide_system_ui", false)) {
            toggleFullScreen();
        }
        // Posted, so the read starts after onCreate has returned.
        handler.post(new ViewPagerContinueRunnable(this, 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a waiting slideshow step or start step, so none runs on a destroyed viewer.
        handler.removeCallbacksAndMessages(null);
    }

    /** The medium on screen, or null while there is none. */
    Medium getCurrentMedium() {
        int position = binding.viewPager.getCurrentItem();
        // While the list is empty the pager still reports item 0, so the index is checked.
        return position < media.size() ? media.get(position) : null;
    }

    /** Reads the folder's media again in the background and shows them, keeping the shown one when it is still there. */
    void reloadMedia() {
        Medium current = getCurrentMedium();
        if (current != null) {
            // The shown medium's path is kept, so the reload lands on the same medium.
            pathToShow = current.getPath();
        }
        ensureBackgroundThread(() -> {
            MediumDao dao = getGalleryDB(this).mediumDao();
            ArrayList<Medium> found = MediaFetcher.FAVORITES.equals(directory)
                    ? MediaFetcher.getFavorites(MediaFetcher.getAllMedia(getConfig()), dao) : MediaFetcher.getFolderMedia(directory, dao);
            // Newest first, by modification time.
            Collections.sort(found, (a, b) -> Long.compare(b.getModified(), a.getModified()));
            loadedMedia = found;
            // The result goes through loadedMedia and is shown on the main thread.
            runOnUiThread(new ActivityRunnableThree(this, 1));
        });
    }

    /** Shows the media on the one at the path (else the first), or closes the viewer when none is left. */
    void showMedia(List<Medium> newMedia, String path) {
        media.clear();
        media.addAll(newMedia);
        // Notified before the empty check, so the pager never keeps pages of media that are gone.
        adapter.notifyDataSetChanged();
        if (media.isEmpty()) {
            // No media are left, so the viewer closes.
            finish();
            return;
        }
        int position = 0;
        // A missing or null path leaves position 0, the newest medium.
        for (int i = 0; i < media.size(); i++) {
            if (media.get(i).getPath().equals(path)) {
                position = i;
            }
        }
        // Jumps without a scroll animation.
        binding.viewPager.setCurrentItem(position, false);
        updateActions();
    }

    void updateActions() {
        Medium medium = getCurrentMedium();
        if (medium == null) {
            return;
        }
        binding.mediumViewerToolbar.setTitle(medium.getName());
        binding.bottomActions.bottomFavorite.setActivated(medium.isFavorite());
        binding.bottomActions.bottomFavorite.setImageResource(medium.isFavorite() ? R.drawable.ic_star_on : R.drawable.ic_star_off);
        // Opens a video only when the previous refresh showed another medium, so refreshing the
        // same page, e.g. after a favourite toggle, does not open it again.
        if (medium.getType() == MediaFetcher.TYPE_VIDEOS && getConfig().getFlag("autoplay_videos", false) && !medium.getPath().equals(autoplayed)) {
            playVideo(medium);
        }
        // Set for every medium, so leaving a video and coming back plays it again.
        autoplayed = medium.getPath();
        boolean isPhoto = medium.getType() == MediaFetcher.TYPE_IMAGES;
        // The actions chosen in the settings, in the order of their bits; the photo-only ones for photos.
        BottomActionsBinding a = binding.bottomActions;
        // The index is the bit number in the chosen mask; the nulls are bits with no button here.
        View[] actions = {a.bottomFavorite, a.bottomEdit, a.bottomShare, a.bottomDelete, a.bottomRotate, a.bottomProperties, null,
                a.bottomSlideshow, null, null, a.bottomRename, a.bottomSetAs, a.bottomCopy, a.bottomMove, a.bottomResize};
        // The default 15 sets bits 0 to 3: favourite, edit, share and delete.
        int chosen = getConfig().getChoice("visible_bottom_actions", 15);
        for (int i = 0; i < actions.length; i++) {
            boolean photoOnly = i == 1 || i == 4 || i == 11 || i == 14; // edit, rotate, set as, resize
            if (actions[i] != null) {
                // e.g. with 15 a video shows favourite, share and delete, because edit is for
                // photos only.
                actions[i].setVisibility((chosen & 1 << i) != 0 && (isPhoto || !photoOnly) ? View.VISIBLE : View.GONE);
            }
        }
        int rotation = getConfig().getChoice("screen_rotation", 0);
        // 0 follows the system and 1 the sensor; any other value locks to the medium's shape, and
        // an unknown ratio of 0 gives portrait.
        setRequestedOrientation(rotation == 1 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : rotation == 0 ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : getAspectRatio(medium) > 1 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /** The width of the medium over its height (a photo's bounds, a video's frame), 0 when unknown. */
    static float getAspectRatio(Medium medium) {
        if (medium.getType() == MediaFetcher.TYPE_VIDEOS) {
            return getVideoAspectRatio(medium.getPath());
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the size is read, so no pixels are loaded.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(medium.getPath(), bounds);
        // A file that cannot be decoded leaves the height at 0 or below, so the ratio is 0.
        return bounds.outHeight > 0 ? (float) bounds.outWidth / bounds.outHeight : 0;
    }

    /** The extended details over a page, as the settings choose them; in full screen they may hide. */
    void showDetails(View page) {
        Config config = getConfig();
        TextView details = page.findViewById(R.id.photo_details);
        // Photo and video pages keep their details under different ids.
        if (details == null) {
            details = page.findViewById(R.id.video_details);
        }
        // In full screen the details hide only when both settings say so.
        boolean show = config.getFlag("show_extended_details", false) && !(isFullScreen && config.getFlag("hide_extended_details", false));
        // The page's tag is the medium's path, set when the page was made; 7 is the default mask
        // of details.
        details.setText(show ? MediumActions.getDetails(this, (String) page.getTag(), config.getChoice("extended_details", 7)) : "");
        details.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Plays the video in the player. */
    void playVideo(Medium medium) {
        // The slideshow stops, so it does not move on while the player is open.
        stopSlideshow();
        startActivity(new Intent(this, VideoPlayerActivity.class).setData(Uri.fromFile(new File(medium.getPath()))));
    }

    /** Edit: opens the gallery's editor on the shown photo. */
    void openEditor() {
        Medium medium = getCurrentMedium();
        if (medium != null) {
            stopSlideshow();
            startActivity(new Intent(Intent.ACTION_EDIT).setClass(this, EditActivity.class)
                    .setDataAndType(Uri.fromFile(new File(medium.getPath())), MediumActions.getMimeType(medium.getPath())));
        }
    }

    void toggleFullScreen() {
        setFullScreen(!isFullScreen);
        // Immersive mode brings the bars back on a swipe, and the listener set in onCreate then
        // ends full screen.
        getWindow().getDecorView().setSystemUiVisibility(isFullScreen
                ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE : 0);
    }

    void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
        int visibility = fullScreen ? View.GONE : View.VISIBLE;
        binding.mediumViewerAppbar.setVisibility(visibility);
        // With bottom actions off in the settings they stay hidden outside full screen too.
        binding.bottomActions.getRoot().setVisibility(getConfig().getFlag("bottom_actions", true) ? visibility : View.GONE);
        binding.topShadow.setVisibility(visibility);
        // Only the pages that exist now are refreshed; new pages call showDetails when they are
        // made.
        for (int i = 0; i < binding.viewPager.getChildCount(); i++) {
            showDetails(binding.viewPager.getChildAt(i));
        }
    }

    /** Renames, copies or moves the shown medium's file to the new path, keeps the database in step and reloads. */
    void transferTo(Medium medium, File target, boolean keepSource) {
        ensureBackgroundThread(() -> {
            File source = new File(medium.getPath());
            boolean done;
            try {
                // An existing target is never overwritten. A copy keeps the source, and a move or
                // rename is a single renameTo.
                done = !target.exists() && (keepSource ? Files.copy(source.toPath(), target.toPath()) != null : source.renameTo(target));
                if (done && keepSource && getConfig().getFlag("keep_last_modified", true)) {
                    // A copy gets the source's time; a rename keeps it anyway.
                    target.setLastModified(source.lastModified());
                }
            } catch (IOException e) {
                done = false;
            }
            if (done && !keepSource) {
                // Only a move or rename changes the row; a copy is not written to the database
                // here.
                getGalleryDB(this).mediumDao().updateMedium(medium.getPath(), target.getParent(), target.getName(), target.getPath());
                if (!target.getParent().equals(directory)) {
                    pathToShow = null;
                }
            }
            boolean success = done;
            // One step on the main thread: the reload takes the shown path, then the new path replaces it
            // before the reloaded list can be shown.
            runOnUiThread(() -> {
                reloadMedia();
                if (!success) {
                    Toast.makeText(this, R.string.file_operation_failed, Toast.LENGTH_LONG).show();
                } else if (!keepSource && target.getParent().equals(directory)) {
                    // A rename in the same folder shows the new name after the reload; this runs
                    // after the reload has stored the old path and before its list comes back.
                    pathToShow = target.getPath();
                }
            });
        });
    }

    /** Rewrites the shown photo through the change (a rotation, a resize), then shows it again. */
    void rewritePhoto(Medium medium, java.util.function.Function<Bitmap, Bitmap> change) {
        ensureBackgroundThread(() -> {
            Bitmap bitmap = MediumActions.decode(medium.getPath());
            // The time is read before saving, because saving changes it.
            long modified = new File(medium.getPath()).lastModified();
            // An unreadable photo is never saved and ends with the failure message.
            boolean saved = bitmap != null && MediumActions.save(change.apply(bitmap), medium.getPath());
            if (saved && getConfig().getFlag("keep_last_modified", true)) {
                new File(medium.getPath()).setLastModified(modified);
            }
            runOnUiThread(() -> {
                if (!saved) {
                    Toast.makeText(this, R.string.file_operation_failed, Toast.LENGTH_LONG).show();
                }
            });
            runOnUiThread(new ActivityRunnableFour(this, 2));
        });
    }

    /** Asks for a folder among those that hold media, then copies or moves the shown medium there. */
    void pickFolder(boolean keepSource) {
        Medium medium = getCurrentMedium();
        if (medium == null) {
            return;
        }
        Config config = getConfig();
        ensureBackgroundThread(() -> {
            // A sorted set, so each folder appears once and in order.
            TreeSet<String> folders = new TreeSet<>();
            for (Medium other : MediaFetcher.getAllMedia(config)) {
                folders.add(other.getParentPath());
            }
            // The medium's own folder is left out, since a transfer there would hit the same path.
            folders.remove(medium.getParentPath());
            String[] paths = folders.toArray(new String[0]);
            runOnUiThread(() -> new AlertDialog.Builder(this)
                    .setTitle(keepSource ? R.string.copy_to : R.string.move_to)
                    .setItems(paths, (dialog, which) -> transferTo(medium, new File(paths[which], medium.getName()), keepSource))
                    .setNegativeButton(R.string.cancel, null)
                    .show());
        });
    }

    void startSlideshow() {
        if (media.isEmpty()) {
            return;
        }
        isSlideshowActive = true;
        setFullScreen(true);
        // The screen stays on while the slideshow runs.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The interval is in seconds, e.g. the default 5 gives 5000 ms.
        handler.postDelayed(new ActivityRunnableOne(this, 3), getConfig().getChoice(SlideshowDialog.INTERVAL, 5) * 1000L);
    }

    void stopSlideshow() {
        if (isSlideshowActive) {
            isSlideshowActive = false;
            // Also drops a pending slide step, so none runs after the stop.
            handler.removeCallbacksAndMessages(null);
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setFullScreen(false);
        }
    }

    /** The next slide's position, by the slideshow's settings, or -1 when the slideshow is over. */
    int nextSlide() {
        Config config = getConfig();
        List<Integer> candidates = new ArrayList<>();
        for (int i = 0; i < media.size(); i++) {
            int type = media.get(i).getType();
            // GIFs are told by their extension, in any case.
            boolean gif = media.get(i).getName().toLowerCase().endsWith(".gif");
            if ((type == MediaFetcher.TYPE_IMAGES && (!gif || config.getFlag(SlideshowDialog.INCLUDE_GIFS, false)))
                    || (type == MediaFetcher.TYPE_VIDEOS && config.getFlag(SlideshowDialog.INCLUDE_VIDEOS, false))) {
                candidates.add(i);
            }
        }
        int current = binding.viewPager.getCurrentItem();
        // Removed as an object, not by index, so the current page never comes next.
        candidates.remove((Integer) current);
        if (candidates.isEmpty()) {
            return -1;
        }
        if (config.getFlag(SlideshowDialog.RANDOM_ORDER, false)) {
            // Random order never repeats the current slide but may repeat others.
            return candidates.get(new Random().nextInt(candidates.size()));
        }
        boolean backwards = config.getFlag(SlideshowDialog.MOVE_BACKWARDS, false);
        // Without looping, a position outside the list is never a candidate, so the slideshow ends
        // at the end of the list.
        for (int step = 1; step < media.size(); step++) {
            int position = current + (backwards ? -step : step);
            if (config.getFlag(SlideshowDialog.LOOP, false)) {
                // Wraps both ways, e.g. with 5 media going backwards from 0 gives ((-1 % 5) + 5) %
                // 5 = 4.
                position = (position % media.size() + media.size()) % media.size();
            }
            if (candidates.contains(position)) {
                return position;
            }
        }
        return -1;
    }

    /** Whether the video is twice as wide as it is high, the shape of a 360-degree video. */
    static boolean isPanorama(String path) {
        // e.g. 3840 by 1920 gives 2.0 and counts as panorama.
        return getVideoAspectRatio(path) >= 2;
    }

    /** The video's width over its height, 0 when unknown. */
    static float getVideoAspectRatio(String path) {
        // The width is parsed as a float, so the division keeps its fraction, e.g. 1920 / 1080
        // gives 1.78.
        return MediaFetcher.readVideo(path, retriever -> Float.parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
                / Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)), 0f);
    }

    private static void showLabel(ViewPagerActivity activity, View view) {
        CharSequence label = view.getContentDescription();
        // A view without a content description shows nothing.
        if (label != null) {
            Toast.makeText(activity, label, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the media read in the background. */
    public static void showLoadedMedia(ViewPagerActivity activity) {
        // A step with nothing loaded does nothing, so each load is shown once.
        if (activity.loadedMedia != null) {
            activity.showMedia(activity.loadedMedia, activity.pathToShow);
            activity.loadedMedia = null;
        }
    }

    /** After the shown file changed (renamed, rotated, resized, copied, moved), the folder is read again. */
    public static void onFileChanged(ViewPagerActivity activity) {
        activity.reloadMedia();
    }

    /** The slideshow's step: shows the next slide and waits for the interval, or ends the slideshow. */
    public static void showNextSlide(ViewPagerActivity activity) {
        // A step that was already posted when the slideshow stopped ends here.
        if (!activity.isSlideshowActive) {
            return;
        }
        int next = activity.nextSlide();
        if (next < 0) {
            activity.stopSlideshow();
            return;
        }
        int animation = activity.getConfig().getChoice(SlideshowDialog.ANIMATION, SlideshowDialog.ANIMATION_SLIDE);
        // Only the slide animation scrolls; the others jump.
        activity.binding.viewPager.setCurrentItem(next, animation == SlideshowDialog.ANIMATION_SLIDE);
        if (animation == SlideshowDialog.ANIMATION_FADE) {
            // The fade hides the pager and brings it back over 400 ms.
            activity.binding.viewPager.setAlpha(0f);
            activity.binding.viewPager.animate().alpha(1f).setDuration(400).start();
        }
        activity.handler.postDelayed(new ActivityRunnableOne(activity, 3), activity.getConfig().getChoice(SlideshowDialog.INTERVAL, 5) * 1000L);
    }

    /** The system bars came in or went: the viewer's own bars follow them. */
    public static void onSystemUiVisibilityChange(ViewPagerActivity activity, int visibility) {
        // Only the status bar's flag counts.
        activity.setFullScreen((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    public static boolean onToolbarMenuItemClick(ViewPagerActivity activity, MenuItem item) {
        Medium medium = activity.getCurrentMedium();
        if (medium == null || item.getItemId() != R.id.menu_open_with) {
            return false;
        }
        MediumActions.openWith(activity, medium.getPath());
        return true;
    }

    /** Favourite: toggles the shown medium's flag in the database. */
    public static void onFavoriteClick(ViewPagerActivity activity, View view) {
        Medium medium = activity.getCurrentMedium();
        if (medium == null) {
            return;
        }
        // The flag changes in memory first, so the star follows at once without waiting for the
        // database.
        medium.setFavorite(!medium.isFavorite());
        boolean isFavorite = medium.isFavorite();
        ensureBackgroundThread(() -> {
            getGalleryDB(activity).mediumDao().updateFavorite(medium.getPath(), isFavorite);
            activity.runOnUiThread(new ToggleFavoriteRunnable(activity, 0));
        });
    }

    /**
     * Delete: after the deletion password when one is set and a confirmation unless it is skipped, into the recycle bin
     * when it is on, else for good.
     */
    public static void onDeleteClick(ViewPagerActivity activity, View view) {
        Medium medium = activity.getCurrentMedium();
        if (medium == null) {
            return;
        }
        // Read once on the click, so the confirmation text and the deletion agree.
        boolean useRecycleBin = activity.getConfig().getUseRecycleBin();
        // A failed deletion passes an empty list, so every medium stays in the pager.
        Runnable delete = () -> ensureBackgroundThread(() -> {
            ArrayList<String> deleted = new ArrayList<>();
            if (activity.deleteMedium(medium, getGalleryDB(activity).mediumDao(), useRecycleBin)) {
                deleted.add(medium.getPath());
            }
            activity.runOnUiThread(new DeletionRunnable(activity, deleted, 0));
        });
        // The password comes first, then the confirmation.
        activity.protect("file_deletion_password_protection", () -> {
            if (activity.getConfig().getFlag("skip_delete_confirmation", false)) {
                delete.run();
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.delete_medium_confirmation, medium.getName()) + "\n"
                            + activity.getString(useRecycleBin ? R.string.move_to_recycle_bin : R.string.delete_for_good))
                    .setPositiveButton(R.string.delete, (dialog, which) -> delete.run())
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        });
    }

    /** Rename: asks for the new name, keeping the extension unless it is changed too. */
    public static void onRenameClick(ViewPagerActivity activity, View view) {
        Medium medium = activity.getCurrentMedium();
        if (medium == null) {
            return;
        }
        String name = medium.getName();
        // A name such as "photo.jpg" splits into "photo" and "jpg", and "a.tar.gz" into "a.tar"
        // and "gz". A leading dot, as in ".nomedia", belongs to the name.
        int dot = name.lastIndexOf('.');
        DialogRenameItemBinding rename = DialogRenameItemBinding.inflate(activity.getLayoutInflater());
        rename.renameItemName.setText(dot > 0 ? name.substring(0, dot) : name);
        rename.renameItemExtension.setText(dot > 0 ? name.substring(dot + 1) : "");
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rename)
                .setView(rename.getRoot())
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    String base = String.valueOf(rename.renameItemName.getText()).trim();
                    String extension = String.valueOf(rename.renameItemExtension.getText()).trim();
                    String newName = extension.isEmpty() ? base : base + "." + extension;
                    // An empty name, a slash that would point into another folder, or the same
                    // name is refused.
                    if (base.isEmpty() || newName.contains("/") || newName.equals(name)) {
                        Toast.makeText(activity, R.string.invalid_name, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // A rename is a move into the same folder.
                    activity.transferTo(medium, new File(medium.getParentPath(), newName), false);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Rotate: turns the shown photo a quarter turn clockwise and saves it. */
    public static void onRotateClick(ViewPagerActivity activity, View view) {
        Medium medium = activity.getCurrentMedium();
        // Only photos are rotated.
        if (medium == null || medium.getType() != MediaFetcher.TYPE_IMAGES) {
            return;
        }
        activity.rewritePhoto(medium, bitmap -> {
            Matrix matrix = new Matrix();
            matrix.postRotate(90f);
            // A quarter turn swaps width and height; filtering smooths the result.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        });
    }

    /** Copy to another folder. */
    public static void onCopyClick(ViewPagerActivity activity, View view) {
        activity.pickFolder(true);
    }

    /** Move to another folder. */
    public static void onMoveClick(ViewPagerActivity activity, View view) {
        activity.pickFolder(false);
    }

    /** Share. */
    public static void onShareClick(ViewPagerActivity activity, View view) {
        Medium medium = activity.getCurrentMedium();
        if (medium != null) {
            MediumActions.share(activity, medium.getPath());
        }
    }

    /** Set as (wallpaper, contact photo…). */
    public static void onSetAsClick(ViewPagerActivity activity, View view) {
        Medium medium = activity.getCurrentMedium();
        if (medium != null) {
            MediumActions.setAs(activity, medium.getPath());
        }
    }

    /** Shows the details of the shown medium. */
    public static void onPropertiesClick(ViewPagerActivity activity, View view) {
        Medium medium = activity.getCurrentMedium();
        if (medium != null) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.properties)
                    .setMessage(MediumActions.getDetails(activity, medium.getPath()))
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }

    /** Resize: asks for the new size, the aspect ratio kept when so chosen, and saves the scaled photo. */
    public static void onResizeClick(ViewPagerActivity activity, View view) {
        Medium medium = activity.getCurrentMedium();
        // The whole photo is decoded to learn its size; a missing medium or an unreadable file
        // ends here.
        Bitmap bounds = medium == null ? null : MediumActions.decode(medium.getPath());
        if (bounds == null) {
            return;
        }
        // The new width and height come from the dialog.
        new ResizeDialog(activity, bounds.getWidth(), bounds.getHeight(),
                (w, h) -> activity.rewritePhoto(medium, bitmap -> Bitmap.createScaledBitmap(bitmap, w, h, true)));
    }

    /** Slideshow: its settings, then the slideshow. */
    public static void onSlideshowClick(ViewPagerActivity activity, View view) {
        new SlideshowDialog(activity, activity.getConfig(), activity::startSlideshow);
    }

    public static boolean onFavoriteLongClick(ViewPagerActivity activity, View view) {
        showLabel(activity, view);
        return true;
    }

    public static boolean onDeleteLongClick(ViewPagerActivity activity, View view) {
        showLabel(activity, view);
        return true;
    }

    public static boolean onRenameLongClick(ViewPagerActivity activity, View view) {
        showLabel(activity, view);
        return true;
    }

    public static boolean onRotateLongClick(ViewPagerActivity activity, View view) {
        showLabel(activity, view);
        return true;
    }

    public static boolean onCopyLongClick(ViewPagerActivity activity, View view) {
        showLabel(activity, view);
        return true;
    }

    public static boolean onMoveLongClick(ViewPagerActivity activity, View view) {
        showLabel(activity, view);
        return true;
    }

    public static boolean onShareLongClick(ViewPagerActivity activity, View view) {
        showLabel(activity, view);
        return true;
    }

    public static boolean onSetAsLongClick(ViewPagerActivity activity, View view) {
        showLabel(activity, view);
        return true;
    }

    /** The pages: a photo, or a video's frame with a play button that opens the player. */
    private final class MediaPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return media.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's view is also its key.
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page counts as changed, so the pager rebuilds them all after
            // notifyDataSetChanged, even when a different medium sits at the same position.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Medium medium = media.get(position);
            View page;
            if (medium.getType() == MediaFetcher.TYPE_VIDEOS) {
                PagerVideoItemBinding video = PagerVideoItemBinding.inflate(getLayoutInflater(), container, false);
                MediumActions.loadThumbnail(video.videoPreview, medium.getPath());
                video.videoPlayOutline.setImageResource(R.drawable.ic_play);
                video.videoPlayOutline.setOnClickListener(view -> playVideo(medium));
                video.videoHolder.setOnClickListener(view -> toggleFullScreen());
                // Videos at least twice as wide as high get the panorama button.
                if (isPanorama(medium.getPath())) {
                    video.panoramaOutline.setVisibility(View.VISIBLE);
                    video.panoramaOutline.setImageResource(R.drawable.ic_panorama);
                    video.panoramaOutline.setOnClickListener(view -> startActivity(new Intent(ViewPagerActivity.this, PanoramaVideoActivity.class)
                            .setData(Uri.fromFile(new File(medium.getPath())))));
                }
                page = video.getRoot();
            } else {
                PagerPhotoItemBinding photo = PagerPhotoItemBinding.inflate(getLayoutInflater(), container, false);
                Bitmap bitmap = MediumActions.decode(medium.getPath());
                photo.gesturesView.setImageBitmap(bitmap);
                photo.gesturesView.getController().getSettings().setZoomEnabled(getConfig().getFlag("allow_zooming_images", true))
                        .setRotationEnabled(getConfig().getFlag("allow_rotating_with_gestures", true));
                // Photos at least twice as wide as high get the panorama button; an unreadable
                // photo never does.
                if (bitmap != null && bitmap.getWidth() >= 2 * bitmap.getHeight()) {
                    photo.panoramaOutline.setVisibility(View.VISIBLE);
                    photo.panoramaOutline.setImageResource(R.drawable.ic_panorama);
                    photo.panoramaOutline.setOnClickListener(view -> startActivity(new Intent(ViewPagerActivity.this, PanoramaPhotoActivity.class)
                            .putExtra(PanoramaPhotoActivity.PATH, medium.getPath())));
                } else {
                    photo.panoramaOutline.setVisibility(View.GONE);
                }
                photo.gesturesView.setOnClickListener(view -> {
                    toggleFullScreen();
                    // A tap on a photo also ends a running slideshow.
                    stopSlideshow();
                });
                page = photo.getRoot();
            }
            // showDetails reads the path from this tag.
            page.setTag(medium.getPath());
            showDetails(page);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
