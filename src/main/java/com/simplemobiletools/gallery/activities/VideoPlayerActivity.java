package com.simplemobiletools.gallery.activities;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.simplemobiletools.commons.views.PinVideoSlideshowClickListener;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.databinding.ActivityVideoPlayerBinding;
import com.simplemobiletools.gallery.prp.databinding.BottomVideoTimeHolderBinding;
import com.simplemobiletools.gallery.prp.helpers.MediumActions;

import java.io.IOException;

/** Plays the video of the intent's uri through Android's MediaPlayer: play, pause, seek, skip ten seconds. */
public class VideoPlayerActivity extends SimpleActivity {
    /**
     * Ten seconds in milliseconds.
     */
    static final int SKIP_MS = 10_000;
    /** The prefix of the key under which a video's position is kept, followed by its uri. */
    static final String LAST_POSITION = "last_video_position_";
    ActivityVideoPlayerBinding binding;
    final MediaPlayer player = new MediaPlayer();
    final Handler handler = new Handler(Looper.getMainLooper());
    private Uri uri;
    /**
     * MediaPlayer allows start, seekTo, getDuration and getCurrentPosition only once it is
     * prepared, so every such call checks this flag.
     */
    boolean isPrepared;
    boolean isPlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The uri also names the video's title, its remembered position and the "open with"
        // target.
        uri = getIntent().getData();
        binding.videoToolbar.setTitle(uri.getLastPathSegment());
        binding.videoToolbar.inflateMenu(R.menu.menu_viewpager);
        binding.videoToolbar.setOnMenuItemClickListener(item -> onToolbarMenuItemClick(this, item));
        BottomVideoTimeHolderBinding time = binding.bottomVideoTimeHolder;
        time.videoTogglePlayPause.setImageResource(R.drawable.ic_play);
        time.videoTogglePlayPause.setOnClickListener(new PinVideoSlideshowClickListener(2, this));
        time.videoCurrTime.setOnClickListener(new EditPanoramaVideoClickListener(this, 2));
        time.videoDuration.setOnClickListener(new EditVideoClickListener(this, 1));
        time.videoPrevFile.setVisibility(View.GONE);
        time.videoNextFile.setVisibility(View.GONE);
        binding.videoSurfaceFrame.setOnClickListener(new ActivityClickHandler(this, 2));
        time.videoSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // showProgress moves the bar too, but with fromUser false, so only the user's
                // drags seek.
                if (fromUser && isPrepared) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.videoSurface.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
                // The surface may arrive before or after preparing; the player takes it whenever
                // it comes.
                player.setSurface(new Surface(texture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
                // Returning true lets the texture be released when its view goes.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
            }
        });
        // Preparing runs asynchronously, so the screen never waits for the file; this listener
        // fires when it is ready.
        player.setOnPreparedListener(mp -> new ActivityRunnableTwo(this, 1).run());
        player.setOnSeekCompleteListener(mp -> showProgress());
        // A looping player never completes, so this only runs with looping off.
        player.setOnCompletionListener(mp -> {
            setPlaying(false);
            showProgress();
        });
        // Looping has to be set before playing starts, so it is set here.
        player.setLooping(getConfig().getFlag("loop_videos", false));
        try {
            player.setDataSource(this, uri);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, R.string.video_unplayable, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses, so the position read below is where the user stopped.
        setPlaying(false);
        if (isPrepared && getConfig().getFlag("remember_last_video_position", false)) {
            int position = player.getCurrentPosition();
            // A position at the end is stored as 0, e.g. 60000 of 60000 ms, so the next opening
            // starts from the beginning.
            getConfig().setChoice(LAST_POSITION + uri, position < player.getDuration() ? position : 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updates are dropped before release, so none can read a released player.
        handler.removeCallbacksAndMessages(null);
        player.release();
    }

    void setPlaying(boolean playing) {
        // Does nothing before preparing or when the state is unchanged, so start and the update
        // loop never run twice.
        if (!isPrepared || playing == isPlaying) {
            return;
        }
        isPlaying = playing;
        if (playing) {
            player.start();
            handler.post(new ActivityRunnableOne(this, 2));
        } else {
            player.pause();
        }
        binding.bottomVideoTimeHolder.videoTogglePlayPause.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    void seekBy(int ms) {
        if (isPrepared) {
            // The target is kept between 0 and the length, e.g. 4000 - 10000 gives 0, and 55000 +
            // 10000 of 60000 gives 60000.
            player.seekTo(Math.max(0, Math.min(player.getDuration(), player.getCurrentPosition() + ms)));
        }
    }

    void showProgress() {
        int position = player.getCurrentPosition();
        binding.bottomVideoTimeHolder.videoSeekbar.setProgress(position);
        // formatElapsedTime takes seconds, e.g. 75000 ms gives 75 and shows "01:15".
        binding.bottomVideoTimeHolder.videoCurrTime.setText(DateUtils.formatElapsedTime(position / 1000));
    }

    /** The player is prepared: the length shows and the video starts. */
    public static void onVideoPrepared(VideoPlayerActivity activity) {
        // Set first, because setPlaying and the seeks below check it.
        activity.isPrepared = true;
        int duration = activity.player.getDuration();
        // The bar's maximum is the length in milliseconds, so its progress is the position itself.
        activity.binding.bottomVideoTimeHolder.videoSeekbar.setMax(duration);
        activity.binding.bottomVideoTimeHolder.videoDuration.setText(DateUtils.formatElapsedTime(duration / 1000));
        if (activity.getConfig().getFlag("remember_last_video_position", false)) {
            // A video with no stored position starts at 0.
            activity.player.seekTo(activity.getConfig().getChoice(LAST_POSITION + activity.uri, 0));
        }
        activity.showProgress();
        activity.setPlaying(true);
    }

    /** While the video plays, the position shows, once a second. */
    public static void updateProgress(VideoPlayerActivity activity) {
        // Clearing first keeps a single update chain, however many starts posted one.
        activity.handler.removeCallbacksAndMessages(null);
        if (activity.isPlaying) {
            activity.showProgress();
            // The chain ends when playing stops and only resumes through setPlaying(true).
            activity.handler.postDelayed(new ActivityRunnableOne(activity, 2), 1000);
        }
    }

    /** Play or pause. */
    public static void onPlayPauseClick(VideoPlayerActivity activity, View view) {
        activity.setPlaying(!activity.isPlaying);
    }

    /** A click on the position goes ten seconds back. */
    public static void onCurrentTimeClick(VideoPlayerActivity activity, View view) {
        activity.seekBy(-SKIP_MS);
    }

    /** A click on the length goes ten seconds forward. */
    public static void onDurationClick(VideoPlayerActivity activity, View view) {
        activity.seekBy(SKIP_MS);
    }

    /** A click on the video shows or hides the bars. */
    public static void onVideoClick(VideoPlayerActivity activity, View view) {
        // The bars follow the toolbar's state, so all three stay shown or hidden together.
        int visibility = activity.binding.videoAppbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        activity.binding.videoAppbar.setVisibility(visibility);
        activity.binding.bottomVideoTimeHolder.getRoot().setVisibility(visibility);
        activity.binding.topShadow.setVisibility(visibility);
    }

    public static boolean onToolbarMenuItemClick(VideoPlayerActivity activity, MenuItem item) {
        if (item.getItemId() != R.id.menu_open_with) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(activity.uri, MediumActions.getMimeType(activity.uri.toString()));
        // The chosen app gets read access to the uri through this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
        return true;
    }
}
