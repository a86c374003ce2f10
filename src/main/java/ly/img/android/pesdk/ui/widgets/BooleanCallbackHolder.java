/*
 * Keeps one Function1 that takes a Boolean in a public final field, set once by the constructor.
 */
package ly.img.android.pesdk.ui.widgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanCallbackHolder {
	public final Function1<Boolean, Unit> callback;

	/**
	 * Callback for ConfirmDialogView
	 */
	public BooleanCallbackHolder(Function1<? super Boolean, Unit> callback) {
		// The unchecked cast narrows the wildcard parameter so callers can invoke it with a
		// Boolean.
		this.callback = (Function1<Boolean, Unit>) callback;
	}
}
