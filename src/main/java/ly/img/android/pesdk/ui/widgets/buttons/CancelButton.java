package ly.img.android.pesdk.ui.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

/**
 * Shows the cancel icon; at the root tool cancel goes to handleRootCancel, otherwise
 * CANCEL_CLICKED is dispatched.
 */
public class CancelButton extends ImageSourceView implements View.OnClickListener {
	public UiStateMenu uiStateMenu;

	public CancelButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setImageSource(ImageSource.create(R.drawable.imgly_icon_cancel));
		this.setOnClickListener(this);
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A missing state handler is only logged, leaving uiStateMenu null so clicks do nothing.
		try {
			// The lookup throws this checked exception without declaring it
			if (false) {
				throw (StateHandler.StateHandlerNotFoundException) null;
			}
			StateHandler stateHandler = StateHandler.findInViewContext(this.getContext());
			stateHandler.register(this);
			this.uiStateMenu = stateHandler.getStateModel(UiStateMenu.class);
		} catch (StateHandler.StateHandlerNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			// The lookup throws this checked exception without declaring it
			if (false) {
				throw (StateHandler.StateHandlerNotFoundException) null;
			}
			StateHandler stateHandler = StateHandler.findInViewContext(this.getContext());
			stateHandler.unregister(this);
		} catch (StateHandler.StateHandlerNotFoundException e) {
			e.printStackTrace();
		}
		// Cleared even if unregistering failed, so a detached button ignores clicks.
		this.uiStateMenu = null;
	}

	/**
	 * If the view has a loaded {@link UiStateMenu} then the CANCEL_CLICKED state action gets trigger
	 * @param v the view witch gets clicked.
	 * @see UiStateMenu#dispatchEvent(String, boolean)
	 */
	@Override
	public final void onClick(View v) {
		UiStateMenu uiStateMenu = this.uiStateMenu;
		if (uiStateMenu != null) {
			if(this.uiStateMenu.currentToolId.equals(this.uiStateMenu.getRootTool().getId())) {
				uiStateMenu.handleRootCancel();
			} else {
				uiStateMenu.dispatchEvent("UiStateMenu.CANCEL_CLICKED", false);
			}
		}
	}
}
