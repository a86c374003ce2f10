/*
 * Static call table for the weather provider. The single key
 * SmartStickerConfig.WEATHER_PROVIDER_UPDATE maps to an f_2 action in the synchronous map, and a
 * g_2 instance is the init call. The main-thread and worker-thread maps stay empty. All are built
 * once in the static block, and the getters return these shared objects.
 */
package app.editor.calls;

import java.util.Map;
import java.util.TreeMap;
import model.CallRegistry;

public final class WeatherCalls implements CallRegistry {
    public static final ly.img.android.pesdk.backend.decoder.sound.g_2 initCall;
    public static final TreeMap<String, CallAction> mainThreadCalls;
    public static final TreeMap<String, CallAction> synchronyCalls;
    public static final TreeMap<String, CallAction> workerThreadCalls;

    @Override
    public final CallAction getInitCall() {
        return initCall;
    }

    @Override
    public final Map<String, CallAction> getMainThreadCalls() {
        return mainThreadCalls;
    }

    @Override
    public final Map<String, CallAction> getSynchronyCalls() {
        return synchronyCalls;
    }

    @Override
    public final Map<String, CallAction> getWorkerThreadCalls() {
        return workerThreadCalls;
    }

    static {
        TreeMap<String, CallAction> treeMap = new TreeMap<>();
        synchronyCalls = treeMap;
        treeMap.put("SmartStickerConfig.WEATHER_PROVIDER_UPDATE", new ly.img.android.pesdk.backend.decoder.sound.f_2(3));
        mainThreadCalls = new TreeMap<>();
        workerThreadCalls = new TreeMap<>();
        initCall = new ly.img.android.pesdk.backend.decoder.sound.g_2(2);
    }
}
