/*
 * Builds a static table from four video and audio classes to CallRegistry instances. Two of the
 * values are event accessor classes from the sound decoder package. The static block fills the
 * table once, at class initialization, and callers read it by exact Class key.
 */
package app.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.decoder.sound.$AudioCompositionPCMData_EventAccessor;
import ly.img.android.pesdk.backend.decoder.sound.$AudioSourcePlayer_EventAccessor;
import ly.img.android.pesdk.backend.decoder.sound.AudioCompositionPCMData;
import ly.img.android.pesdk.backend.decoder.sound.AudioSourcePlayer;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.backend.operator.rox.VideoCompositionCallRegistry;
import app.editor.calls.LoadCalls;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import model.CallRegistry;

public final class VideoRegistry {

    /**
     * Both accessor types are stored as CallRegistry, so each must be assignable to it. A key
     * absent from the table makes get return null.
     */
    public static final HashMap<Class<?>, CallRegistry> factories = new HashMap<>();

    static {
        factories.put(AudioCompositionPCMData.class, new $AudioCompositionPCMData_EventAccessor());
        factories.put(AudioSourcePlayer.class, new $AudioSourcePlayer_EventAccessor());
        factories.put(RoxVideoCompositionOperation.class, new VideoCompositionCallRegistry());
        factories.put(VideoCompositionSettings.class, new LoadCalls());

    }

}
