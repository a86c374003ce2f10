package androidx.activity;

/**
 * A lifecycle owner that also exposes its OnBackPressedDispatcher.
 */
public interface d0_2 extends androidx.lifecycle.LifecycleOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
