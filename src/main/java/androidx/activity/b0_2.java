package androidx.activity;

import nc.Function1;

import yb.Unit;

/**
 * a() hands this instance to the function given as onBackPressed.
 */
public final class b0_2 extends s_2 {
    public final Function1<s_2, Unit> d;

    public b0_2(boolean enabled, Function1<? super s_2, Unit> onBackPressed) {
        super(enabled);
        d = (Function1<s_2, Unit>) onBackPressed;
    }

    @Override
    public final void a() {
        d.invoke(this);
    }
}
