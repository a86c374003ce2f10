package com.simplemobiletools.gallery.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Toast;

import com.google.vr.sdk.widgets.video.VrVideoView;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.databinding.ActivityPanoramaVideoBinding;

/** A 360-degree video, given by the intent's uri, in the VR video view. */
public class PanoramaVideoActivity extends SimpleActivity {
    ActivityPanoramaVideoBinding binding;
    /**
     * Starts false, so the video begins paused with the play icon shown.
     */
    boolean isPlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPanoramaVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Uri uri = getIntent().getData();
        // A video that can't be loaded closes the screen with a message instead of showing an
        // empty player.
        try {
            binding.vrVideoView.loadVideo(uri, new VrVideoView.Options());
        } catch (Exception e) {
            Toast.makeText(this, R.string.video_unplayable, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // The duration is in milliseconds and is shown in seconds; e.g. 125000 ms shows "02:05".
        binding.bottomVideoTimeHolder.videoDuration.setText(DateUtils.formatElapsedTime(binding.vrVideoView.getDuration() / 1000));
        binding.bottomVideoTimeHolder.videoTogglePlayPause.setImageResource(R.drawable.ic_play);
        binding.bottomVideoTimeHolder.videoTogglePlayPause.setOnClickListener(new EditMainPanoramaPagerClickListener(this, 2));
        binding.vrVideoView.setOnClickListener(new EditMediaPanoramaClickListener(this, 2));
        // Cardboard and explore are hidden for video.
        binding.cardboard.setVisibility(View.GONE);
        binding.explore.setVisibility(View.GONE);
        // Keeps the player's bar in step when the system bars come back, e.g. after a swipe.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ActivitySystemUiHandler(this, 0));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses through the same method as the button, so the flag and the icon stay in step;
        // that method never reads the null view.
        if (isPlaying) {
            onPlayPauseClick(this, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shut down here and not in onPause, so a paused video can go on after resume.
        binding.vrVideoView.shutdown();
    }

    void showBars(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        binding.bottomVideoTimeHolder.getRoot().setVisibility(visibility);
    }

    /** Play or pause. */
    public static void onPlayPauseClick(PanoramaVideoActivity activity, View view) {
        // The flag flips first, so the icon below shows the new state.
        activity.isPlaying = !activity.isPlaying;
        if (activity.isPlaying) {
            activity.binding.vrVideoView.playVideo();
        } else {
            activity.binding.vrVideoView.pauseVideo();
        }
        activity.binding.bottomVideoTimeHolder.videoTogglePlayPause.setImageResource(activity.isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
        // The current time is only updated on play or pause; e.g. 61500 ms shows "01:01".
        activity.binding.bottomVideoTimeHolder.videoCurrTime.setText(DateUtils.formatElapsedTime(activity.binding.vrVideoView.getCurrentPosition() / 1000));
    }

    /** A click on the video goes full screen or back. */
    public static void onVideoClick(PanoramaVideoActivity activity, View view) {
        // Visible bars mean the screen is not yet full screen, so this click enters it.
        boolean fullScreen = activity.binding.bottomVideoTimeHolder.getRoot().getVisibility() == View.VISIBLE;
        activity.showBars(!fullScreen);
        activity.getWindow().getDecorView().setSystemUiVisibility(fullScreen
                ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE : 0);
    }

    /** The system bars came in or went: the player's bar follows them. */
    public static void onSystemUiVisibilityChange(PanoramaVideoActivity activity, int visibility) {
        // A clear FULLSCREEN flag means the system bars show, so the player's bar shows too.
        activity.showBars((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0);
    }
}
