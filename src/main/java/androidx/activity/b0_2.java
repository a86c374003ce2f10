package androidx.activity;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * handleOnBackPressed() hands this instance to the function given as onBackPressed.
 */
public final class b0_2 extends OnBackPressedCallback {
    public final Function1<OnBackPressedCallback, Unit> d;

    public b0_2(boolean enabled, Function1<? super OnBackPressedCallback, Unit> onBackPressed) {
        super(enabled);
        d = (Function1<OnBackPressedCallback, Unit>) onBackPressed;
    }

    @Override
    public final void handleOnBackPressed() {
        d.invoke(this);
    }
}
