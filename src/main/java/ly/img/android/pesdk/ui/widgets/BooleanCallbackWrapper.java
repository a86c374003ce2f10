/*
 * Stores one Boolean-taking Function1 in a public final field, set once at construction.
 */
package ly.img.android.pesdk.ui.widgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanCallbackWrapper {
	public final Function1<Boolean, Unit> callback;

	public BooleanCallbackWrapper(Function1<? super Boolean, Unit> callback) {
		// This is an unchecked cast from the wildcard type, and it adds no runtime check.
		this.callback = (Function1<Boolean, Unit>) callback;
	}
}
