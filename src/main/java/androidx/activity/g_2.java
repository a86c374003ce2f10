package androidx.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import x0.h_2;

public final class g_2 implements n6.c_2.b_2 {
    // Selects which source a() saves from.
    public final int a;
    public final Object b;

    public g_2(int kind, Object source) {
        a = kind;
        b = source;
    }

    @Override
    public final Bundle a() {
        int a = this.a;
        Object b = this.b;
        switch (a) {
            case 0:
                return k_2.d((k_2) b);
            // Any kind other than 0 reads from an h_2.
            default:
                {
                    Map<String, List<Object>> savedValues = ((h_2) b).b();
                    Bundle bundle = new Bundle();
                    for (Map.Entry<String, List<Object>> entry : savedValues.entrySet()) {
                        String key = entry.getKey();
                        List value = entry.getValue();
                        // ArrayList values are stored as they are; other lists are copied, since
                        // the Bundle call takes an ArrayList.
                        bundle.putParcelableArrayList(key,
                                value instanceof ArrayList ? (ArrayList) value : new ArrayList<>((Collection) value));
                    }
                    return bundle;
                }
        }
    }
}
