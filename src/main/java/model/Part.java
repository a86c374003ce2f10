/*
 * Timed media part offering audio and video sources, time and frame lookups, seeking, a time
 * offset, and PartListener registration.
 */
package model;

import ly.img.android.pesdk.backend.decoder.AudioSource;
import ly.img.android.pesdk.backend.decoder.VideoSource;

public interface Part {
    void addListener(PartListener ptl);

    long findFrame(long timeUs, boolean inPicture);

    AudioSource getAudioSource();

    long getCurrentTime();

    long getDurationUs();

    long getEndTime();

    long getFrameAt(long timeUs);

    long getLength();

    long getPosition();

    long getTotalTime();

    VideoSource getVideoSource();

    boolean isLast();

    boolean isValid();

    void removeListener(PartListener ptl);

    void seek(long timeUs);

    void setTimeOffset(long offset);
}
