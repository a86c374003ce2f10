/*
 * Base panel that shows a horizontal list of colors, an optional color picker that slides in, and
 * a pipette; subclasses supply the current color, its setter and the list. onAttached fills the
 * list and selects the entry that matches the current color. onItemClick applies the color, opens
 * or closes the picker on a second click of the same entry, and turns the pipette in
 * ColorPipetteState on or off. The pipette is switched off before the panel detaches.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import com.simplemobiletools.gallery.prp.R;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.item.ColorItem;
import ly.img.android.pesdk.ui.panels.item.PipetteColorItem;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.colorpicker.ColorPickerView;
import ly.img.android.pesdk.utils.AnimatorEndListener;

@Keep
public abstract class ColorOptionToolPanel extends AbstractToolPanel implements ItemAdapter.ItemClickListener<ColorItem>, ColorPickerView.ColorPickerListener {

    private static final int LAYOUT = R.layout.imgly_panel_tool_color;
    private ItemAdapter listAdapter;
    private HorizontalListView listView;
    /**
     * Holds the last clicked item, so a repeated click on it can be told apart from a new choice.
     */
    private ColorItem currentColorConfig = null;
    private ColorPickerView colorPicker;
    private boolean colorPickerIsVisible = false;
    /**
     * Field initializers run after the super constructor, so getStateHandler is already usable
     * here.
     */
    private final ColorPipetteState colorPipetteState = getStateHandler().getStateModel(ColorPipetteState.class);

    @Keep
    public ColorOptionToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public int getLayoutResource() {
        return LAYOUT;
    }

    @Override
    public void onAttached(Context context, View view) {
        super.onAttached(context, view);

        listView = view.findViewById(R.id.optionList);

        colorPicker = view.findViewById(R.id.colorPicker);
        if (colorPicker != null) {
            // The picker starts gone and pushed down by its height, ready for toggleColorPicker to
            // slide it up.
            colorPicker.setTranslationY(colorPicker.getHeight());
            colorPicker.setVisibility(View.GONE);
            colorPicker.setListener(this);
        }

        if (listView != null) {
            listAdapter = new ItemAdapter();
            listAdapter.setItems(getColorList());
            listAdapter.setItemClickListener((ItemAdapter.ItemClickListener) this);
            listView.setAdapter(listAdapter);

            setSelection();
        }
    }

    @Override
    public int onBeforeDetach(View root, boolean isSoftDetach) {
        colorPipetteState.setActive(false, true);
        return super.onBeforeDetach(root, isSoftDetach);
    }

    @Override
    public void onDetached() {
    }

    private void setSelection() {
        int currentColor = getColor();
        boolean founded = false;
        for (ColorItem colorItem : getColorList()) {
            // Selects the first entry, other than the pipette, whose ARGB value equals the current
            // color; if none matches, the selection is cleared.
            if (colorItem.getColor().getArgbColor() == currentColor && !(colorItem instanceof PipetteColorItem)) {
                listAdapter.selectItem(colorItem);
                listView.scrollToEntity(colorItem);
                founded = true;
                break;
            }
        }

        if (!founded) {
            listAdapter.selectItem(null);
        }
    }

    @Override
    public void onItemClick(ColorItem colorConfig) {
        // The check comes before the assignment below, so a first click only selects the item and
        // a second click on the same item toggles the picker.
        if (colorConfig.equals(currentColorConfig)) {
            toggleColorPicker();
        }
        currentColorConfig = colorConfig;

        int selectedColor = colorConfig.getColor().getArgbColor();
        setColor(selectedColor);
        // Keeps the picker on the same color as the list choice.
        colorPicker.setSelectedColor(selectedColor);
        listView.scrollToEntity(currentColorConfig);

        if (colorConfig instanceof PipetteColorItem && !colorPickerIsVisible) {
            // Coordinates above 0 count as an earlier pick, whose position is restored; a pick at
            // x or y 0 counts as none.
            boolean hasPipetteColor = ((PipetteColorItem) colorConfig).pickedX > 0 && ((PipetteColorItem) colorConfig).pickedY > 0;
            if (hasPipetteColor) {
                colorPipetteState.setPipettePosition(((PipetteColorItem) colorConfig).pickedX, ((PipetteColorItem) colorConfig).pickedY);
                colorPipetteState.isPipetteReady.set(true);
            }

            // The pipette is switched on only while the picker is closed; any other choice
            // switches it off.
            colorPipetteState.setActive(true, true);
        } else {
            colorPipetteState.setActive(false, true);
        }
    }


    private void toggleColorPicker() {
        colorPickerIsVisible = !colorPickerIsVisible;

        AnimatorSet animatorSet = new AnimatorSet();

        // An open picker pauses the pipette, and closing the picker switches it back on when the
        // pipette item is current.
        if (colorPickerIsVisible) {
            if (currentColorConfig instanceof PipetteColorItem) {
                colorPipetteState.setActive(false, true);
            }
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(colorPicker, "translationY", colorPicker.getTranslationY(), 0)
            );
        } else {
            if (currentColorConfig instanceof PipetteColorItem) {
                colorPipetteState.setActive(true, true);
            }

            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(colorPicker, "translationY", colorPicker.getTranslationY(), colorPicker.getHeight())
            );
            // The picker is set to GONE only after it has slid out, so the slide stays visible.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    colorPicker.setVisibility(View.GONE);
                }
            });
        }
        // Made visible before the animation starts, so the slide-in can be seen.
        colorPicker.setVisibility(View.VISIBLE);
        animatorSet.setDuration(300L);
        animatorSet.start();
    }

    @Override
    public void onColorPickerSelection(int newColor) {
        setColor(newColor);
    }

    @Override
    public Animator createExitAnimator(View root) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(root, "alpha", 1, 0),
                ObjectAnimator.ofFloat(root, "translationY", 0, listView.getHeight()));
        animatorSet.addListener(new AnimatorEndListener(root));
        animatorSet.setDuration(300L);
        return animatorSet;
    }

    @Override
    public Animator createShowAnimator(View root) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(root, "alpha", 0, 1),
                ObjectAnimator.ofFloat(root, "translationY", listView.getHeight(), 0));
        animatorSet.addListener(new AnimatorEndListener(root));
        animatorSet.setDuration(300L);
        return animatorSet;
    }

    @Override
    public Class<?>[] getHistorySettings() {
        // No settings classes are tied to this panel's history.
        return new Class[0];
    }

    public abstract int getColor();

    public abstract void setColor(int color);


    public abstract ArrayList<ColorItem> getColorList();

    /**
     * The pipette's picked color is applied only while the pipette state is the active layer.
     */
    public void setPipetteColor() {
        if (colorPipetteState.isActiveLayer()) {
            setColor(colorPipetteState.pickedColor);
        }
    }
}
