package androidx.activity;

public final class i_2 implements Runnable {
    public final k_2$a c;
    public final int a;
    public final e.a_2.a_3 b;

    public i_2(k_2$a registry, int requestCode, e.a_2.a_3 result) {
        c = registry;
        a = requestCode;
        b = result;
    }

    @Override
    public final void run() {
        Object value = b.a;
        d.g_2 c = this.c;
        String key = (String) c.a.get(a);
        // Request codes with no key are ignored.
        if (key != null) {
            d.g_2.a_2 registered = (d.g_2.a_2) c.e.get(key);
            if (registered != null) {
                d.b_2 callback = registered.a;
                if (callback != null) {
                    // The callback runs only when key can be removed from d; otherwise the result
                    // is discarded.
                    if (c.d.remove(key)) {
                        callback.a(value);
                    }
                    return;
                }
            }
            // No callback yet: keep the result until one is registered.
            c.g.remove(key);
            c.f.put(key, value);
        }
    }
}
