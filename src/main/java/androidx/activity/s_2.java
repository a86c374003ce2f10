package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * a holds the enabled flag from the constructor; subclasses supply a().
 */
public abstract class s_2 {
    public Function0<Unit> c;
    public boolean a;
    public final CopyOnWriteArrayList<Cancellable> b;

    public s_2(boolean enabled) {
        this.a = enabled;
        b = new CopyOnWriteArrayList<>();
    }

    public abstract void a();
}
