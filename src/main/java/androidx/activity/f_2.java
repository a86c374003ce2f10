package androidx.activity;

import nc.Function0;

public final class f_2 implements Function0 {
    public final k_2 a;

    public f_2(k_2 owner) {
        this.a = owner;
    }

    /**
     * Each invoke calls k_2.g again; nothing is cached.
     */
    @Override
    public final Object invoke() {
        return k_2.g(a);
    }
}
