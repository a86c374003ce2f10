// Piece of SynchronyCallHandler.java (first-commit lines): the cases whose targets are not yet in the build; they go back into its switch as they compile.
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
