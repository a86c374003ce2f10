/*
 * A toolbar button that shows the save icon and handles its own clicks. While attached to a
 * window, it registers with the StateHandler found from its context and caches the UiStateMenu. On
 * detach it unregisters and drops the cache, so clicks before attach or after detach do nothing. A
 * click at the root tool sends a save event unless an export is running, and a click in any other
 * tool sends an accept event.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

public class AcceptButton extends ImageSourceView implements View.OnClickListener {
	public UiStateMenu uiStateMenu;
	public final ImageSource acceptIcon = ImageSource.create(R.drawable.imgly_icon_confirm);
	public final ImageSource saveIcon = ImageSource.create(R.drawable.imgly_icon_save_compat);

	public AcceptButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setImageSource(saveIcon);
		this.setOnClickListener(this);
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			// The lookup throws this checked exception without declaring it
			if (false) {
				throw (StateHandler.StateHandlerNotFoundException) null;
			}
			StateHandler stateHandler = StateHandler.findInViewContext(this.getContext());
			stateHandler.register(this);
			this.uiStateMenu = stateHandler.getStateModel(UiStateMenu.class);
		} catch (StateHandler.StateHandlerNotFoundException e) {
			// If no handler is found, the stack trace is printed and uiStateMenu stays null, so
			// clicks do nothing.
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
		// This is cleared even when the lookup failed, so a detached button never dispatches.
		this.uiStateMenu = null;
	}

	/**
	 * If the view has a loaded {@link UiStateMenu} then the SAVE_CLICKED or ACCEPT_CLICKED state action gets triggered
	 *
	 * @param v the view witch gets clicked.
	 * @see UiStateMenu#dispatchEvent(String, boolean)
	 */
	@Override
	public final void onClick(View v) {
		UiStateMenu uiStateMenu = this.uiStateMenu;
		if (uiStateMenu != null) {
			// Comparing the active tool id with the root tool's id tells the main screen apart
			// from a sub-tool.
			if(this.uiStateMenu.currentToolId.equals(this.uiStateMenu.getRootTool().getId())) {
				// While isExporting is true the save event is skipped, so taps during an export
				// send nothing.
				if(!uiStateMenu.getStateModel(ProgressState.class).isExporting.get()) {
					uiStateMenu.dispatchEvent("UiStateMenu.SAVE_CLICKED", false);
				}
			} else {
				uiStateMenu.dispatchEvent("UiStateMenu.ACCEPT_CLICKED", false);
			}
		}
	}
}
