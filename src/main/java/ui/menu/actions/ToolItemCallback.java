/*
 * Call handler whose behavior is chosen by actionType. Type 0 treats the target as an
 * AcceptTextButton. When its current panel is attached, it shows the button only if that panel is
 * cancelable, and labels it save on the root tool and accept elsewhere. Any other type treats the
 * target as a SpriteDurationToolPanel and calls onSettingsChangedEvents.
 */
package ui.menu.actions;

import android.view.View;
import com.simplemobiletools.gallery.prp.R;

import duration.SpriteDurationCallRegistry;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import model.CallContext;

public final class ToolItemCallback implements CallContext.CallHandler {

    /**
     * Fixed at construction; SaveMenuCalls.callback uses 0.
     */
    public final int actionType;

    public ToolItemCallback(int actionType) {
        this.actionType = actionType;
    }

    @Override
    public void onResult(CallContext callSession, Object target) {
        switch (actionType) {
            case 0: {
                AbstractToolPanel panel = null;
                AcceptTextButton that = (AcceptTextButton) target;

                if (that.uiStateMenu != null) {
                    panel = that.uiStateMenu.getCurrentPanel();
                }

                if (panel != null && panel.isAttached()) {
                    // Unlike the cancel handlers, being on the root tool does not force this
                    // button visible; only panel.isCancelable decides.
                    that.setVisibility(panel.isCancelable() ? View.VISIBLE : View.GONE);
                    // The root tool saves, any other tool accepts.
                    if (that.uiStateMenu.currentToolId.equals(that.uiStateMenu.getRootTool().getId())) {
                        that.setText(R.string.pesdk_editor_save);
                    } else {
                        that.setText(R.string.pesdk_editor_accept);
                    }
                }
                break;
            }
            // Any non-0 type needs a SpriteDurationToolPanel target, and any other target fails
            // the cast with ClassCastException.
            default: {
                // initializes the sprite duration call registry
                ToolItemCallback callback = SpriteDurationCallRegistry.toolItemCallback;
                ((SpriteDurationToolPanel) target).onSettingsChangedEvents();
            }
        }
    }
}
