package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

import nc.Function0;

import yb.Unit;

/**
 * a holds the enabled flag from the constructor; subclasses supply a().
 */
public abstract class s_2 {
    public Function0<Unit> c;
    public boolean a;
    public final CopyOnWriteArrayList<d_2> b;

    public s_2(boolean enabled) {
        this.a = enabled;
        b = new CopyOnWriteArrayList<>();
    }

    public abstract void a();
}
