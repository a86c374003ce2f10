// Piece of SynchronyCallHandler.java (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
import ui.menu.actions.AcceptTextButton;
import ui.menu.actions.SaveRefreshTask;
import ui.menu.actions.SaveVisibilityTask;
import menustate.LoadSettingsTask;
import menustate.SelectedLayerTask;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
            case 4:
                ((RoxVideoCompositionOperation) aObject).updateAudioPlayback(false);
                return;
            case 6:
                UiStateMenu uiStateMenu = (UiStateMenu) aObject;
                // Both checks are independent; one event can post both the settings and the
                // selected-layer task.
                if (aContext.hasState("LoadSettings.SOURCE")) {
                    ThreadUtils.runOnMainThread(new LoadSettingsTask(uiStateMenu));
                }
                if (aContext.hasState("LayerListSettings.SELECTED_LAYER")) {
                    ThreadUtils.runOnMainThread(new SelectedLayerTask(uiStateMenu, aContext));
                    return;
                }
                return;
            case 14:
                AcceptTextButton acceptTextButton = (AcceptTextButton) aObject;
                // The visibility and refresh tasks are posted separately, so a source change and a
                // tool change in one event post both.
                if (aContext.hasState("LoadState.SOURCE_INFO")) {
                    ThreadUtils.runOnMainThread(new SaveVisibilityTask(aContext, acceptTextButton));
                }
                if (aContext.hasState("UiStateMenu.ENTER_TOOL") || aContext.hasState("UiStateMenu.LEAVE_TOOL") || aContext.hasState("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
                    ThreadUtils.runOnMainThread(new SaveRefreshTask(aContext, acceptTextButton));
                    return;
                }
                return;
