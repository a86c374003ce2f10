package com.simplemobiletools.gallery.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.simplemobiletools.commons.views.MultiTargetClickListener;
import com.simplemobiletools.commons.views.PinVideoSlideshowClickListener;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.databinding.BottomActionsBinding;
import com.simplemobiletools.gallery.prp.databinding.FragmentHolderBinding;
import com.simplemobiletools.gallery.prp.databinding.PagerPhotoItemBinding;
import com.simplemobiletools.gallery.prp.databinding.PagerVideoItemBinding;
import com.simplemobiletools.gallery.prp.helpers.MediumActions;

import java.io.InputStream;

/** Shows the one photo or video that another app sends (PhotoActivity, VideoActivity), with share and open-with. */
public class PhotoVideoActivity extends SimpleActivity {
    /**
     * onCreate reads this once, so setMIsVideo must be called before it runs; it is false by
     * default, which means photo.
     */
    private boolean mIsVideo;
    FragmentHolderBinding binding;
    Uri uri;

    public void setMIsVideo(boolean isVideo) {
        mIsVideo = isVideo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentHolderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        uri = getIntent().getData();
        // Nothing was sent, so there is nothing to show.
        if (uri == null) {
            finish();
            return;
        }
        binding.fragmentViewerToolbar.setTitle(uri.getLastPathSegment());
        binding.fragmentViewerToolbar.inflateMenu(R.menu.menu_viewpager);
        binding.fragmentViewerToolbar.setOnMenuItemClickListener(new ExcludedMenuItemListener(this, 1));
        BottomActionsBinding actions = binding.bottomActions;
        // Hides every bottom action first, then brings back share alone; the order matters.
        for (int i = 0; i < actions.bottomActionsWrapper.getChildCount(); i++) {
            actions.bottomActionsWrapper.getChildAt(i).setVisibility(View.GONE);
        }
        actions.bottomShare.setVisibility(View.VISIBLE);
        actions.bottomShare.setOnClickListener(new PinVideoSlideshowClickListener(1, this));
        View medium;
        if (mIsVideo) {
            PagerVideoItemBinding video = PagerVideoItemBinding.inflate(getLayoutInflater(), binding.fragmentPlaceholder, false);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(this, uri);
                // Frame at time 0 serves as the still preview before playback.
                video.videoPreview.setImageBitmap(retriever.getFrameAtTime(0));
            } catch (Exception e) {
                // no preview frame; the video can still be played
            } finally {
                try {
                    // A failing release is caught as well, so it can't abort onCreate.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            video.videoPlayOutline.setImageResource(R.drawable.ic_play);
            video.videoPlayOutline.setOnClickListener(new MultiTargetClickListener(this, 4));
            medium = video.getRoot();
        } else {
            PagerPhotoItemBinding photo = PagerPhotoItemBinding.inflate(getLayoutInflater(), binding.fragmentPlaceholder, false);
            // The stream is closed either way; only a thrown error shows the toast, since an
            // undecodable stream just gives a null bitmap.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                photo.gesturesView.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                Toast.makeText(this, R.string.file_operation_failed, Toast.LENGTH_LONG).show();
            }
            photo.gesturesView.setOnClickListener(new MultiTargetClickListener(this, 4));
            medium = photo.getRoot();
        }
        // The video or photo view is added after it is set up, in either case even when loading
        // failed.
        binding.fragmentPlaceholder.addView(medium);
    }

    /** Shares what was sent. */
    public static void shareMedium(PhotoVideoActivity activity) {
        // Shares the uri string, not a file path.
        MediumActions.share(activity, activity.uri.toString());
    }

    /** The share button. */
    public static void onShareClick(PhotoVideoActivity activity, View view) {
        shareMedium(activity);
    }

    /** A click on the medium: a video opens in the player, a photo shows or hides the bars. */
    public static void onMediumClick(PhotoVideoActivity activity, View view) {
        if (activity.mIsVideo) {
            // Videos play in the separate player, given the same uri.
            activity.startActivity(new Intent(activity, VideoPlayerActivity.class).setData(activity.uri));
        } else {
            int visibility = activity.binding.fragmentViewerAppbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            activity.binding.fragmentViewerAppbar.setVisibility(visibility);
            activity.binding.bottomActions.getRoot().setVisibility(visibility);
        }
    }

    public static boolean onToolbarMenuItemClick(PhotoVideoActivity activity, MenuItem item) {
        // Only open-with is handled; returning false leaves other items to the default handling.
        if (item.getItemId() != R.id.menu_open_with) {
            return false;
        }
        MediumActions.openWith(activity, activity.uri.toString());
        return true;
    }
}
