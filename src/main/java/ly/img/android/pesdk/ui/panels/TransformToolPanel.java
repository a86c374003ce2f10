/*
 * Tool panel for rotating, flipping and choosing the crop aspect of the image. Attaching activates
 * TransformSettings and wires the flip and rotate buttons, a -45 to 45 rotation slider and an
 * aspect option list. Detaching deactivates TransformSettings again. Button and item clicks write
 * to TransformSettings, while updateSlider and scrollToSelectedOption pull its current values back
 * into the views.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import com.simplemobiletools.gallery.prp.R;

import app.asset.model.AssetBase;
import app.asset.model.CropAspectAsset;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.AdapterItem;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigAspect;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;
import ly.img.android.pesdk.ui.panels.item.CropItem;
import ly.img.android.pesdk.ui.panels.item.NameSetHolder;
import ly.img.android.pesdk.ui.widgets.AdjustSlider;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;
import ly.img.android.pesdk.utils.AnimatorEndListener;

/**
 * This panel shows menu to edit the rotation of the image. It contains a slider to adjust
 * the angle, buttons to flip and rotate the image and the aspect ratio option list.
 *
 */
public class TransformToolPanel extends AbstractToolPanel
        implements ItemAdapter.ItemClickListener, View.OnClickListener, AdjustSlider.ChangeListener {

  /**
   * Settings models are fetched once in the constructor and kept for the panel's lifetime.
   */
  public final AssetConfig assetConfig;
  public final UiConfigAspect uiConfig;
  public final TransformSettings transformSettings;

  // Views
  public AdjustSlider rotationSlider;
  /**
   * These views are set in onAttached; they stay null before that, or when the layout lacks the
   * matching id.
   */
  public HorizontalListView optionList;
  public ImageSourceView flipButton;
  public ImageSourceView rotateButton;
  /**
   * Created only when optionList exists, so it is null otherwise.
   */
  public ItemAdapter optionAdapter;

  @Keep
  public TransformToolPanel(StateHandler stateHandler) {
    super(stateHandler);
    assetConfig = stateHandler.getSettingsModel(AssetConfig.class);
    uiConfig = stateHandler.getSettingsModel(UiConfigAspect.class);
    transformSettings = stateHandler.getSettingsModel(TransformSettings.class);
  }

  @Override
  public final int getLayoutResource() {
    return R.layout.imgly_panel_tool_transform;
  }

  @Override
  public final Animator createExitAnimator(View panel) {
    // Fades the panel out while sliding it down by its own height, both over 300 ms.
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
            ObjectAnimator.ofFloat(panel, "alpha", new float[] {1f, 0f}),
            ObjectAnimator.ofFloat(panel, "translationY", new float[] {0f, panel.getHeight()})
    );
    animatorSet.addListener(new AnimatorEndListener(panel));
    animatorSet.setDuration(300L);
    return animatorSet;
  }

  @Override
  public final Animator createShowAnimator(View panel) {
    // The duration is 0 when the current tool id is the transform tool, so the panel jumps
    // straight to its end state instead of animating.
    boolean forceNotAnimate = "imgly_tool_transform".equals(
            getStateHandler().getStateModel(UiStateMenu.class).currentToolId);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
            ObjectAnimator.ofFloat(panel, "alpha", new float[] {0f, 1f}),
            ObjectAnimator.ofFloat(panel, "translationY", new float[] {panel.getHeight(), 0f})
    );
    animatorSet.addListener(new AnimatorEndListener(panel));
    animatorSet.setDuration(forceNotAnimate ? 0L : 300L);
    return animatorSet;
  }

  @Override
  public final void onAttached(Context context, final View panelRoot) {
    super.onAttached(context, panelRoot);

    // Activated before any view is wired; onBeforeDetach pairs this with setActive(false, true).
    transformSettings.setActive(true, true);

    rotationSlider = (AdjustSlider) panelRoot.findViewById(R.id.slider);
    optionList = (HorizontalListView) panelRoot.findViewById(R.id.optionList);
    flipButton = (ImageSourceView) panelRoot.findViewById(R.id.buttonHorizontalFlip);
    rotateButton = (ImageSourceView) panelRoot.findViewById(R.id.buttonRotateCCW);

    if (flipButton != null) {
      flipButton.setImageSource(ImageSource.create(R.drawable.imgly_icon_horizontal_flip_transform));
      flipButton.setOnClickListener(this);
    }
    if (rotateButton != null) {
      rotateButton.setImageSource(ImageSource.create(R.drawable.imgly_icon_rotate));
      rotateButton.setOnClickListener(this);
    }

    if (rotationSlider != null) {
      rotationSlider.setMin(-45f);
      rotationSlider.setMax(45f);
      // The initial value is set before the change listener is attached, so no listener is
      // registered during this setValue.
      updateSlider();
      rotationSlider.setChangeListener(this);
    }

    if (optionList != null) {
      optionAdapter = new ItemAdapter();

      optionAdapter.setItems(uiConfig.aspects);
      // Preselects the item whose id matches the aspect that TransformSettings currently resolves
      // to.
      optionAdapter.selectItem(uiConfig.aspects.findItem(
              transformSettings.resolveAspect().getId(), false));
      optionAdapter.setItemClickListener(this);

      optionList.setAdapter(optionAdapter);
    }

    if (rotationSlider != null) {
      int[] xy = new int[2];
      // getLocationOnScreen fills xy with the slider's screen x and y, and only y, its top edge,
      // is passed on. This runs last, after the other views are set up.
      rotationSlider.getLocationOnScreen(xy);
      updateStageOverlapping(xy[1]);
    }
  }

  @Override
  public final int onBeforeDetach(View panel, boolean countChanged) {
    // Deactivated before the superclass detach runs.
    transformSettings.setActive(false, true);
    return super.onBeforeDetach(panel, countChanged);
  }

  @Override
  public final void onDetached() {

  }

  @Override
  public final void onClick(View v) {
    if (v.getId() == R.id.buttonRotateCCW) {
      int degree = transformSettings.getOrientationRotationValue();
      boolean isFlipped = transformSettings.getHorizontalFlippedValue();

      int nextDegree = 0;
      // When flipped, the cycle runs 0, 90, 180, then 270 back to 0 through nextDegree's initial
      // value. Unflipped, it runs 0, 270, 180, 90, 0. Any unlisted degree also yields 0.
      if (isFlipped) {
        switch (degree) {
          case 0:
            nextDegree = 90;
            break;
          case 90:
            nextDegree = 180;
            break;
          case 180:
            nextDegree = 270;
            break;
        }
      } else {
        switch (degree) {
          case 0:
            nextDegree = 270;
            break;
          case 90:
            nextDegree = 0;
            break;
          case 180:
            nextDegree = 90;
            break;
          case 270:
            nextDegree = 180;
            break;
        }
      }
      transformSettings.rotateTo(nextDegree);
    } else if (v.getId() == R.id.buttonHorizontalFlip) {
      transformSettings.setHorizontalFlip(!transformSettings.getHorizontalFlippedValue());
    }
  }

  @Override
  public final void onItemClick(AdapterItem item) {
    AbstractIdItem optionItem = (AbstractIdItem) item;
    CropAspectAsset aspect = optionItem.resolve(assetConfig.getBuilder(CropAspectAsset.class));
    // If no aspect resolves, only the item id imgly_crop_reset has an effect, resetting the crop;
    // any other unresolved item is ignored.
    if (aspect != null) {
      transformSettings.applyAspect(aspect);
    } else if ("imgly_crop_reset".equals(optionItem.getItemIdentifier())) {
      transformSettings.resetCrop();
    }
  }

  @Override
  public final Class<? extends Settings>[] getHistorySettings() {
    return new Class[] {TransformSettings.class};
  }

  /**
   * Syncs the slider with the actual rotation value.
   */
  public final void updateSlider() {
    // Requires rotationSlider to be non-null. When the image is horizontally flipped the offset is
    // negated, so an offset of 10 shows as -10 on the slider.
    if (transformSettings.getHorizontalFlippedValue()) {
      rotationSlider.setValue(-transformSettings.getOrientationOffset());
    } else {
      rotationSlider.setValue(transformSettings.getOrientationOffset());
    }
  }

  public final void scrollToSelectedOption() {
    // Requires optionAdapter and optionList to be non-null, that is, an attached panel with an
    // option list.
    AssetBase asset = transformSettings.resolveAspect();
    CropItem aspect = uiConfig.aspects.findItem(asset.getId(), false);

    // A NameSetHolder item gets the resolved asset id added as a name and is marked changed in the
    // adapter.
    if (aspect instanceof NameSetHolder) {
      NameSetHolder nameSetHolder = (NameSetHolder) aspect;
      nameSetHolder.addName(asset.getId());
      optionAdapter.markItemChanged(aspect);
    }

    optionAdapter.selectItem(aspect);
    // Scrolls to two items before the selection, clamped at 0: selected index 5 scrolls to
    // position 3, and index 1 scrolls to position 0.
    optionList.scrollToPosition(Math.max(optionAdapter.getSelectedIndex() - 2, 0));
  }
}
