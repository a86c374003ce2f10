/*
 * A confirmation popup that inflates its own layout into itself and attaches click handlers to the
 * agree button, the disagree button and the background view. showDialog fills in each text that is
 * not null. On the first call only, it adds itself to the given parent and fades in over 300 ms.
 * The parentGroup field records that attachment, so later calls only change the texts.
 */
package ly.img.android.pesdk.ui.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.simplemobiletools.commons.activities.IndexedClickAction;
import com.simplemobiletools.commons.activities.IndexedClickListener;
import com.simplemobiletools.gallery.prp.R;

public final class ConfirmDialogView extends RelativeLayout {
	public static final int DEFAULT_VALUE = 0;
	public ViewGroup parentGroup;
	public BooleanCallbackHolder callback;
	/**
	 * The disagree button and the background share this handler, while the agree button gets its
	 * own IndexedClickAction.
	 */
	public final IndexedClickListener clickListener = new IndexedClickListener(5, this);

	public ConfirmDialogView(Context context) {
		super(context);

		final IndexedClickAction listener = new IndexedClickAction(7, this);

		View view = View.inflate(context, R.layout.imgly_popup_confirm_dialog, this);
		view.findViewById(R.id.agreeButton).setOnClickListener(listener);
		view.findViewById(R.id.disagreeButton).setOnClickListener(clickListener);
		view.findViewById(R.id.notificationBackground).setOnClickListener(clickListener);
	}

	/**
	 * Shows the dialog inside the given parent view.
	 * @param parent view the dialog gets added to
	 * @param title Text view on top
	 * @param content Message to user
	 * @param agree Accept button
	 * @param disagree Cancel button
	 */
	public final void showDialog(View parent, String title, String content, String agree, String disagree) {

		// A null argument leaves the layout's existing text in place, and a view that is not found
		// is skipped instead of failing.
		if (title != null) {
			TextView tv = findViewById(R.id.titleText);
			if (tv != null) {
				tv.setText(title);
			}
		}
		if (content != null) {
			TextView tv = findViewById(R.id.contentText);
			if (tv != null) {
				tv.setText(content);
			}
		}
		if (agree != null) {
			TextView tv = findViewById(R.id.agreeButton);
			if (tv != null) {
				tv.setText(agree);
			}
		}
		if (disagree != null) {
			TextView tv = findViewById(R.id.disagreeButton);
			if (tv != null) {
				tv.setText(disagree);
			}
		}

		if (parentGroup == null) {
			// The cast throws ClassCastException if parent is not a ViewGroup.
			ViewGroup parent1 = (ViewGroup) parent;
			this.setId(R.id.confirmCancelDialogId);
			parent1.addView(this);
			parentGroup = parent1;

			// Alpha is set to 0 first, so the animator runs from fully transparent to opaque.
			setAlpha(0);
			AnimatorSet set = new AnimatorSet();
			set.playTogether(
					ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 1)
			);
			set.setDuration(300);
			set.start();
		}
	}

}
