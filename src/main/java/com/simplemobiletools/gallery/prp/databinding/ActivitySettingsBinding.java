/*
 * Collects typed references to the views of the settings screen layout, so callers can reach each
 * row, heading and container without looking it up again. A caller gets an instance from one of
 * the inflate methods, which build the tree from R.layout.activity_settings and pass its root to
 * bind, or calls bind directly on a root view it already holds. bind resolves every required child
 * by resource id in a fixed sequence. Only when all of them are found does it call the private
 * constructor, which stores them in final public fields. If any lookup returns null, bind throws
 * with the resource name of that id and never returns a partial binding.
 */
package com.simplemobiletools.gallery.prp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.simplemobiletools.commons.views.MyAppCompatCheckbox;
import com.simplemobiletools.commons.views.MyTextView;
import com.simplemobiletools.gallery.prp.R;

import bindingutils.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Every public field is final and set exactly once, by the private constructor. The only path to
 * that constructor is bind, after all of its null checks have passed, so an instance never holds a
 * null view reference. The references are fixed at construction: if a view is later removed from
 * the tree or replaced, the field still points at the old object.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * This is the same object as settingsCoordinator, because bind casts the root for this field and
   * also passes that root as the coordinator argument. It is private and reaches callers only
   * through getRoot, which the ViewBinding interface requires.
   */
  private final CoordinatorLayout rootView;

  /**
   * Most options in this layout come as a pair: a MyAppCompatCheckbox and a RelativeLayout whose
   * name adds the suffix Holder. bind resolves each one separately by its own id, so the layout
   * must give both an id. A missing holder fails bind just as a missing checkbox does.
   */
  public final MyAppCompatCheckbox settingsAllowDownGesture;

  /**
   * The declared type is what callers receive and what bind assigns the lookup result to. If the
   * element's class changes in the layout, this field's type, the matching constructor parameter
   * and the local of the same name in bind must all change together.
   */
  public final RelativeLayout settingsAllowDownGestureHolder;

  /**
   * Like every checkbox field here, this is only the view object. This class never reads, stores
   * or sets its checked state, so any state shown comes from the code that uses the binding.
   */
  public final MyAppCompatCheckbox settingsAllowInstantChange;

  public final RelativeLayout settingsAllowInstantChangeHolder;

  public final MyAppCompatCheckbox settingsAllowOneToOneZoom;

  public final RelativeLayout settingsAllowOneToOneZoomHolder;

  public final MyAppCompatCheckbox settingsAllowPhotoGestures;

  public final RelativeLayout settingsAllowPhotoGesturesHolder;

  /**
   * Each field name comes from its layout id with the underscores removed and each later word
   * capitalized. For example, settings_allow_rotating_with_gestures becomes
   * settingsAllowRotatingWithGestures. Renaming an id in the layout therefore means renaming the
   * field, the constructor parameter, the local in bind and the R.id reference together.
   */
  public final MyAppCompatCheckbox settingsAllowRotatingWithGestures;

  public final RelativeLayout settingsAllowRotatingWithGesturesHolder;

  public final MyAppCompatCheckbox settingsAllowVideoGestures;

  public final RelativeLayout settingsAllowVideoGesturesHolder;

  public final MyAppCompatCheckbox settingsAllowZoomingImages;

  public final RelativeLayout settingsAllowZoomingImagesHolder;

  public final MyAppCompatCheckbox settingsAnimateGifs;

  public final RelativeLayout settingsAnimateGifsHolder;

  public final MyAppCompatCheckbox settingsAppPasswordProtection;

  public final RelativeLayout settingsAppPasswordProtectionHolder;

  public final MyAppCompatCheckbox settingsAutoplayVideos;

  public final RelativeLayout settingsAutoplayVideosHolder;

  public final MyAppCompatCheckbox settingsBlackBackground;

  public final RelativeLayout settingsBlackBackgroundHolder;

  /**
   * This is the only checkbox whose name ends in Checkbox. Its holder keeps that suffix,
   * settingsBottomActionsCheckboxHolder, following the same rule that turns an id into a field
   * name.
   */
  public final MyAppCompatCheckbox settingsBottomActionsCheckbox;

  public final RelativeLayout settingsBottomActionsCheckboxHolder;

  /**
   * Section dividers are typed as plain View, so any view class in the layout satisfies the field,
   * and callers get only the View API. Each divider sits beside a heading of the same prefix, here
   * settingsBottomActionsLabel.
   */
  public final View settingsBottomActionsDivider;

  /**
   * Section headings are typed as the platform TextView, while the texts inside rows, such as
   * settingsChangeDateTimeFormat, are typed as MyTextView. The declared type decides which methods
   * callers can use without casting.
   */
  public final TextView settingsBottomActionsLabel;

  /**
   * Rows without a checkbox pair a MyTextView with a RelativeLayout holder, as this field does
   * with settingsChangeDateTimeFormatHolder. The class binds both views but attaches no listener
   * or behavior to either.
   */
  public final MyTextView settingsChangeDateTimeFormat;

  public final RelativeLayout settingsChangeDateTimeFormatHolder;

  /**
   * This row binds three views: a holder, a label and a size text. The fields follow alphabetical
   * order of their names, not their position on screen, so Holder comes before Label and Size. No
   * bare settingsClearCache field exists to sort ahead of them.
   */
  public final RelativeLayout settingsClearCacheHolder;

  public final MyTextView settingsClearCacheLabel;

  public final MyTextView settingsClearCacheSize;

  public final View settingsColorCustomizationDivider;

  /**
   * This holder is a ConstraintLayout, unlike the RelativeLayout holders of the other option rows.
   * Code that treats all holders as RelativeLayout must handle this one separately.
   */
  public final ConstraintLayout settingsColorCustomizationHolder;

  public final MyTextView settingsColorCustomizationLabel;

  /**
   * The colour section has both a row text, settingsColorCustomizationLabel (MyTextView), and a
   * section heading, settingsColorCustomizationSectionLabel (TextView). Both are required by bind
   * and are kept apart by their ids, not by their position in the layout.
   */
  public final TextView settingsColorCustomizationSectionLabel;

  /**
   * bind does not look this view up by id. It fills the field with the root view itself, so it is
   * always the same object that getRoot returns.
   */
  public final CoordinatorLayout settingsCoordinator;

  public final MyAppCompatCheckbox settingsCropThumbnails;

  public final RelativeLayout settingsCropThumbnailsHolder;

  public final View settingsDeepZoomableImagesDivider;

  public final TextView settingsDeepZoomableImagesLabel;

  public final MyAppCompatCheckbox settingsDeleteEmptyFolders;

  public final RelativeLayout settingsDeleteEmptyFoldersHolder;

  /**
   * This row uses the same holder, label and size layout as the clear-cache row. Neither size text
   * is written by this class, so whatever they display comes from the code using the binding.
   */
  public final RelativeLayout settingsEmptyRecycleBinHolder;

  public final MyTextView settingsEmptyRecycleBinLabel;

  public final MyTextView settingsEmptyRecycleBinSize;

  public final MyAppCompatCheckbox settingsEnablePullToRefresh;

  public final RelativeLayout settingsEnablePullToRefreshHolder;

  /**
   * Four password-protection checkboxes are bound: app, excluded item, file deletion and hidden
   * item. Each has its own id and holder, and nothing in this class links their states.
   */
  public final MyAppCompatCheckbox settingsExcludedItemPasswordProtection;

  public final RelativeLayout settingsExcludedItemPasswordProtectionHolder;

  /**
   * settingsExport and settingsExportHolder are not neighbors in the field list, because
   * settingsExportFavorites and its holder sort between them. The import fields split the same
   * way.
   */
  public final MyTextView settingsExport;

  public final MyTextView settingsExportFavorites;

  public final RelativeLayout settingsExportFavoritesHolder;

  public final RelativeLayout settingsExportHolder;

  public final View settingsExtendedDetailsDivider;

  public final TextView settingsExtendedDetailsLabel;

  public final MyAppCompatCheckbox settingsFileDeletionPasswordProtection;

  public final RelativeLayout settingsFileDeletionPasswordProtectionHolder;

  /**
   * Here the bare value text comes first, then the holder and the label. The name without a suffix
   * sorts before its suffixed forms, unlike the clear-cache row, which has no bare field.
   */
  public final MyTextView settingsFileLoadingPriority;

  public final RelativeLayout settingsFileLoadingPriorityHolder;

  public final MyTextView settingsFileLoadingPriorityLabel;

  public final View settingsFileOperationsDivider;

  public final TextView settingsFileOperationsLabel;

  /**
   * This row binds only a holder and a label, with no separate value text. Compare the folder
   * thumbnail row, which binds a third MyTextView, settingsFolderThumbnailStyle.
   */
  public final RelativeLayout settingsFileThumbnailStyleHolder;

  public final MyTextView settingsFileThumbnailStyleLabel;

  public final MyTextView settingsFolderThumbnailStyle;

  public final RelativeLayout settingsFolderThumbnailStyleHolder;

  public final MyTextView settingsFolderThumbnailStyleLabel;

  public final View settingsFullscreenMediaDivider;

  public final TextView settingsFullscreenMediaLabel;

  public final View settingsGeneralSettingsDivider;

  public final TextView settingsGeneralSettingsLabel;

  public final MyAppCompatCheckbox settingsHiddenItemPasswordProtection;

  public final RelativeLayout settingsHiddenItemPasswordProtectionHolder;

  /**
   * settingsHideExtendedDetails and settingsShowExtendedDetails are independent checkboxes with
   * their own ids and holders. Nothing in this class ties one to the other.
   */
  public final MyAppCompatCheckbox settingsHideExtendedDetails;

  public final RelativeLayout settingsHideExtendedDetailsHolder;

  public final MyAppCompatCheckbox settingsHideSystemUi;

  public final RelativeLayout settingsHideSystemUiHolder;

  /**
   * This is a LinearLayout container, but bind treats it like any row: it is found by id and
   * null-checked, so a layout without settings_holder fails bind.
   */
  public final LinearLayout settingsHolder;

  public final MyTextView settingsImport;

  public final MyTextView settingsImportFavorites;

  public final RelativeLayout settingsImportFavoritesHolder;

  public final RelativeLayout settingsImportHolder;

  public final MyAppCompatCheckbox settingsKeepLastModified;

  public final RelativeLayout settingsKeepLastModifiedHolder;

  public final MyTextView settingsLanguage;

  public final RelativeLayout settingsLanguageHolder;

  public final MyTextView settingsLanguageLabel;

  public final MyAppCompatCheckbox settingsLoopVideos;

  public final RelativeLayout settingsLoopVideosHolder;

  public final MyTextView settingsManageBottomActions;

  public final RelativeLayout settingsManageBottomActionsHolder;

  public final MyTextView settingsManageExcludedFolders;

  public final RelativeLayout settingsManageExcludedFoldersHolder;

  public final MyTextView settingsManageExtendedDetails;

  public final RelativeLayout settingsManageExtendedDetailsHolder;

  public final MyTextView settingsManageHiddenFolders;

  public final RelativeLayout settingsManageHiddenFoldersHolder;

  public final MyTextView settingsManageIncludedFolders;

  public final RelativeLayout settingsManageIncludedFoldersHolder;

  public final MyAppCompatCheckbox settingsMaxBrightness;

  public final RelativeLayout settingsMaxBrightnessHolder;

  /**
   * This heading stands alone, with no holder, divider or checkbox of the same prefix. It is still
   * a required view, so it must exist in the layout even if callers keep it hidden.
   */
  public final TextView settingsMigratingLabel;

  /**
   * The scroll container is bound by id like any other view, not taken from the root. A layout
   * that renames or removes settings_nested_scrollview makes bind throw, just as a missing
   * checkbox would.
   */
  public final NestedScrollView settingsNestedScrollview;

  public final MyAppCompatCheckbox settingsOpenVideosOnSeparateScreen;

  public final RelativeLayout settingsOpenVideosOnSeparateScreenHolder;

  public final View settingsRecycleBinDivider;

  public final TextView settingsRecycleBinLabel;

  public final MyAppCompatCheckbox settingsRememberLastVideoPosition;

  public final RelativeLayout settingsRememberLastVideoPositionHolder;

  public final MyTextView settingsScreenRotation;

  public final RelativeLayout settingsScreenRotationHolder;

  public final MyTextView settingsScreenRotationLabel;

  public final MyAppCompatCheckbox settingsScrollHorizontally;

  public final RelativeLayout settingsScrollHorizontallyHolder;

  public final View settingsScrollingDivider;

  public final TextView settingsScrollingLabel;

  public final MyAppCompatCheckbox settingsSearchAllFiles;

  public final RelativeLayout settingsSearchAllFilesHolder;

  public final View settingsSecurityDivider;

  public final TextView settingsSecurityLabel;

  public final MyAppCompatCheckbox settingsShowExtendedDetails;

  public final RelativeLayout settingsShowExtendedDetailsHolder;

  public final MyAppCompatCheckbox settingsShowHiddenItems;

  public final RelativeLayout settingsShowHiddenItemsHolder;

  public final MyAppCompatCheckbox settingsShowHighestQuality;

  public final RelativeLayout settingsShowHighestQualityHolder;

  public final MyAppCompatCheckbox settingsShowNotch;

  public final RelativeLayout settingsShowNotchHolder;

  public final MyAppCompatCheckbox settingsShowRecycleBin;

  public final RelativeLayout settingsShowRecycleBinHolder;

  public final MyAppCompatCheckbox settingsShowRecycleBinLast;

  public final RelativeLayout settingsShowRecycleBinLastHolder;

  public final MyAppCompatCheckbox settingsSkipDeleteConfirmation;

  public final RelativeLayout settingsSkipDeleteConfirmationHolder;

  public final View settingsThumbnailsDivider;

  public final TextView settingsThumbnailsLabel;

  /**
   * This is the only view here from the Material Components library. It is found by its id,
   * settings_toolbar, like the rest, and carries no special handling.
   */
  public final MaterialToolbar settingsToolbar;

  public final MyAppCompatCheckbox settingsUseEnglish;

  public final RelativeLayout settingsUseEnglishHolder;

  public final MyAppCompatCheckbox settingsUseRecycleBin;

  public final RelativeLayout settingsUseRecycleBinHolder;

  public final View settingsVideosDivider;

  /**
   * This is the last field in alphabetical order, so it is also the last constructor argument and
   * the last lookup in bind.
   */
  public final TextView settingsVideosLabel;

  /**
   * The constructor only stores references. It does no lookups and no null checks, and depends on
   * bind having done both first. Many parameters share a type, such as MyAppCompatCheckbox or
   * RelativeLayout, so the compiler cannot catch two arguments swapped in the call inside bind.
   * That call must keep exactly this parameter order: rootView first, then the fields in
   * alphabetical order.
   */
  private ActivitySettingsBinding(CoordinatorLayout rootView,
      MyAppCompatCheckbox settingsAllowDownGesture, RelativeLayout settingsAllowDownGestureHolder,
      MyAppCompatCheckbox settingsAllowInstantChange, RelativeLayout settingsAllowInstantChangeHolder,
      MyAppCompatCheckbox settingsAllowOneToOneZoom, RelativeLayout settingsAllowOneToOneZoomHolder,
      MyAppCompatCheckbox settingsAllowPhotoGestures, RelativeLayout settingsAllowPhotoGesturesHolder,
      MyAppCompatCheckbox settingsAllowRotatingWithGestures,
      RelativeLayout settingsAllowRotatingWithGesturesHolder,
      MyAppCompatCheckbox settingsAllowVideoGestures, RelativeLayout settingsAllowVideoGesturesHolder,
      MyAppCompatCheckbox settingsAllowZoomingImages, RelativeLayout settingsAllowZoomingImagesHolder,
      MyAppCompatCheckbox settingsAnimateGifs, RelativeLayout settingsAnimateGifsHolder,
      MyAppCompatCheckbox settingsAppPasswordProtection,
      RelativeLayout settingsAppPasswordProtectionHolder, MyAppCompatCheckbox settingsAutoplayVideos,
      RelativeLayout settingsAutoplayVideosHolder, MyAppCompatCheckbox settingsBlackBackground,
      RelativeLayout settingsBlackBackgroundHolder, MyAppCompatCheckbox settingsBottomActionsCheckbox,
      RelativeLayout settingsBottomActionsCheckboxHolder, View settingsBottomActionsDivider,
      TextView settingsBottomActionsLabel, MyTextView settingsChangeDateTimeFormat,
      RelativeLayout settingsChangeDateTimeFormatHolder, RelativeLayout settingsClearCacheHolder,
      MyTextView settingsClearCacheLabel, MyTextView settingsClearCacheSize,
      View settingsColorCustomizationDivider, ConstraintLayout settingsColorCustomizationHolder,
      MyTextView settingsColorCustomizationLabel,
      TextView settingsColorCustomizationSectionLabel, CoordinatorLayout settingsCoordinator,
      MyAppCompatCheckbox settingsCropThumbnails, RelativeLayout settingsCropThumbnailsHolder,
      View settingsDeepZoomableImagesDivider, TextView settingsDeepZoomableImagesLabel,
      MyAppCompatCheckbox settingsDeleteEmptyFolders, RelativeLayout settingsDeleteEmptyFoldersHolder,
      RelativeLayout settingsEmptyRecycleBinHolder, MyTextView settingsEmptyRecycleBinLabel,
      MyTextView settingsEmptyRecycleBinSize, MyAppCompatCheckbox settingsEnablePullToRefresh,
      RelativeLayout settingsEnablePullToRefreshHolder,
      MyAppCompatCheckbox settingsExcludedItemPasswordProtection,
      RelativeLayout settingsExcludedItemPasswordProtectionHolder, MyTextView settingsExport,
      MyTextView settingsExportFavorites, RelativeLayout settingsExportFavoritesHolder,
      RelativeLayout settingsExportHolder, View settingsExtendedDetailsDivider,
      TextView settingsExtendedDetailsLabel,
      MyAppCompatCheckbox settingsFileDeletionPasswordProtection,
      RelativeLayout settingsFileDeletionPasswordProtectionHolder,
      MyTextView settingsFileLoadingPriority, RelativeLayout settingsFileLoadingPriorityHolder,
      MyTextView settingsFileLoadingPriorityLabel, View settingsFileOperationsDivider,
      TextView settingsFileOperationsLabel, RelativeLayout settingsFileThumbnailStyleHolder,
      MyTextView settingsFileThumbnailStyleLabel, MyTextView settingsFolderThumbnailStyle,
      RelativeLayout settingsFolderThumbnailStyleHolder,
      MyTextView settingsFolderThumbnailStyleLabel, View settingsFullscreenMediaDivider,
      TextView settingsFullscreenMediaLabel, View settingsGeneralSettingsDivider,
      TextView settingsGeneralSettingsLabel,
      MyAppCompatCheckbox settingsHiddenItemPasswordProtection,
      RelativeLayout settingsHiddenItemPasswordProtectionHolder,
      MyAppCompatCheckbox settingsHideExtendedDetails,
      RelativeLayout settingsHideExtendedDetailsHolder, MyAppCompatCheckbox settingsHideSystemUi,
      RelativeLayout settingsHideSystemUiHolder, LinearLayout settingsHolder,
      MyTextView settingsImport, MyTextView settingsImportFavorites,
      RelativeLayout settingsImportFavoritesHolder, RelativeLayout settingsImportHolder,
      MyAppCompatCheckbox settingsKeepLastModified,
      RelativeLayout settingsKeepLastModifiedHolder, MyTextView settingsLanguage,
      RelativeLayout settingsLanguageHolder, MyTextView settingsLanguageLabel,
      MyAppCompatCheckbox settingsLoopVideos, RelativeLayout settingsLoopVideosHolder,
      MyTextView settingsManageBottomActions, RelativeLayout settingsManageBottomActionsHolder,
      MyTextView settingsManageExcludedFolders, RelativeLayout settingsManageExcludedFoldersHolder,
      MyTextView settingsManageExtendedDetails,
      RelativeLayout settingsManageExtendedDetailsHolder, MyTextView settingsManageHiddenFolders,
      RelativeLayout settingsManageHiddenFoldersHolder, MyTextView settingsManageIncludedFolders,
      RelativeLayout settingsManageIncludedFoldersHolder, MyAppCompatCheckbox settingsMaxBrightness,
      RelativeLayout settingsMaxBrightnessHolder, TextView settingsMigratingLabel,
      NestedScrollView settingsNestedScrollview,
      MyAppCompatCheckbox settingsOpenVideosOnSeparateScreen,
      RelativeLayout settingsOpenVideosOnSeparateScreenHolder, View settingsRecycleBinDivider,
      TextView settingsRecycleBinLabel, MyAppCompatCheckbox settingsRememberLastVideoPosition,
      RelativeLayout settingsRememberLastVideoPositionHolder,
      MyTextView settingsScreenRotation, RelativeLayout settingsScreenRotationHolder,
      MyTextView settingsScreenRotationLabel, MyAppCompatCheckbox settingsScrollHorizontally,
      RelativeLayout settingsScrollHorizontallyHolder, View settingsScrollingDivider,
      TextView settingsScrollingLabel, MyAppCompatCheckbox settingsSearchAllFiles,
      RelativeLayout settingsSearchAllFilesHolder, View settingsSecurityDivider,
      TextView settingsSecurityLabel, MyAppCompatCheckbox settingsShowExtendedDetails,
      RelativeLayout settingsShowExtendedDetailsHolder,
      MyAppCompatCheckbox settingsShowHiddenItems, RelativeLayout settingsShowHiddenItemsHolder,
      MyAppCompatCheckbox settingsShowHighestQuality,
      RelativeLayout settingsShowHighestQualityHolder, MyAppCompatCheckbox settingsShowNotch,
      RelativeLayout settingsShowNotchHolder, MyAppCompatCheckbox settingsShowRecycleBin,
      RelativeLayout settingsShowRecycleBinHolder, MyAppCompatCheckbox settingsShowRecycleBinLast,
      RelativeLayout settingsShowRecycleBinLastHolder,
      MyAppCompatCheckbox settingsSkipDeleteConfirmation,
      RelativeLayout settingsSkipDeleteConfirmationHolder, View settingsThumbnailsDivider,
      TextView settingsThumbnailsLabel, MaterialToolbar settingsToolbar,
      MyAppCompatCheckbox settingsUseEnglish, RelativeLayout settingsUseEnglishHolder,
      MyAppCompatCheckbox settingsUseRecycleBin, RelativeLayout settingsUseRecycleBinHolder,
      View settingsVideosDivider, TextView settingsVideosLabel) {
    // rootView and settingsCoordinator receive the same object from bind, so these two fields
    // refer to one view.
    this.rootView = rootView;
    this.settingsAllowDownGesture = settingsAllowDownGesture;
    this.settingsAllowDownGestureHolder = settingsAllowDownGestureHolder;
    this.settingsAllowInstantChange = settingsAllowInstantChange;
    this.settingsAllowInstantChangeHolder = settingsAllowInstantChangeHolder;
    this.settingsAllowOneToOneZoom = settingsAllowOneToOneZoom;
    this.settingsAllowOneToOneZoomHolder = settingsAllowOneToOneZoomHolder;
    this.settingsAllowPhotoGestures = settingsAllowPhotoGestures;
    this.settingsAllowPhotoGesturesHolder = settingsAllowPhotoGesturesHolder;
    this.settingsAllowRotatingWithGestures = settingsAllowRotatingWithGestures;
    this.settingsAllowRotatingWithGesturesHolder = settingsAllowRotatingWithGesturesHolder;
    this.settingsAllowVideoGestures = settingsAllowVideoGestures;
    this.settingsAllowVideoGesturesHolder = settingsAllowVideoGesturesHolder;
    this.settingsAllowZoomingImages = settingsAllowZoomingImages;
    this.settingsAllowZoomingImagesHolder = settingsAllowZoomingImagesHolder;
    this.settingsAnimateGifs = settingsAnimateGifs;
    this.settingsAnimateGifsHolder = settingsAnimateGifsHolder;
    this.settingsAppPasswordProtection = settingsAppPasswordProtection;
    this.settingsAppPasswordProtectionHolder = settingsAppPasswordProtectionHolder;
    this.settingsAutoplayVideos = settingsAutoplayVideos;
    this.settingsAutoplayVideosHolder = settingsAutoplayVideosHolder;
    this.settingsBlackBackground = settingsBlackBackground;
    this.settingsBlackBackgroundHolder = settingsBlackBackgroundHolder;
    this.settingsBottomActionsCheckbox = settingsBottomActionsCheckbox;
    this.settingsBottomActionsCheckboxHolder = settingsBottomActionsCheckboxHolder;
    this.settingsBottomActionsDivider = settingsBottomActionsDivider;
    this.settingsBottomActionsLabel = settingsBottomActionsLabel;
    this.settingsChangeDateTimeFormat = settingsChangeDateTimeFormat;
    this.settingsChangeDateTimeFormatHolder = settingsChangeDateTimeFormatHolder;
    this.settingsClearCacheHolder = settingsClearCacheHolder;
    this.settingsClearCacheLabel = settingsClearCacheLabel;
    this.settingsClearCacheSize = settingsClearCacheSize;
    this.settingsColorCustomizationDivider = settingsColorCustomizationDivider;
    this.settingsColorCustomizationHolder = settingsColorCustomizationHolder;
    this.settingsColorCustomizationLabel = settingsColorCustomizationLabel;
    this.settingsColorCustomizationSectionLabel = settingsColorCustomizationSectionLabel;
    this.settingsCoordinator = settingsCoordinator;
    this.settingsCropThumbnails = settingsCropThumbnails;
    this.settingsCropThumbnailsHolder = settingsCropThumbnailsHolder;
    this.settingsDeepZoomableImagesDivider = settingsDeepZoomableImagesDivider;
    this.settingsDeepZoomableImagesLabel = settingsDeepZoomableImagesLabel;
    this.settingsDeleteEmptyFolders = settingsDeleteEmptyFolders;
    this.settingsDeleteEmptyFoldersHolder = settingsDeleteEmptyFoldersHolder;
    this.settingsEmptyRecycleBinHolder = settingsEmptyRecycleBinHolder;
    this.settingsEmptyRecycleBinLabel = settingsEmptyRecycleBinLabel;
    this.settingsEmptyRecycleBinSize = settingsEmptyRecycleBinSize;
    this.settingsEnablePullToRefresh = settingsEnablePullToRefresh;
    this.settingsEnablePullToRefreshHolder = settingsEnablePullToRefreshHolder;
    this.settingsExcludedItemPasswordProtection = settingsExcludedItemPasswordProtection;
    this.settingsExcludedItemPasswordProtectionHolder = settingsExcludedItemPasswordProtectionHolder;
    this.settingsExport = settingsExport;
    this.settingsExportFavorites = settingsExportFavorites;
    this.settingsExportFavoritesHolder = settingsExportFavoritesHolder;
    this.settingsExportHolder = settingsExportHolder;
    this.settingsExtendedDetailsDivider = settingsExtendedDetailsDivider;
    this.settingsExtendedDetailsLabel = settingsExtendedDetailsLabel;
    this.settingsFileDeletionPasswordProtection = settingsFileDeletionPasswordProtection;
    this.settingsFileDeletionPasswordProtectionHolder = settingsFileDeletionPasswordProtectionHolder;
    this.settingsFileLoadingPriority = settingsFileLoadingPriority;
    this.settingsFileLoadingPriorityHolder = settingsFileLoadingPriorityHolder;
    this.settingsFileLoadingPriorityLabel = settingsFileLoadingPriorityLabel;
    this.settingsFileOperationsDivider = settingsFileOperationsDivider;
    this.settingsFileOperationsLabel = settingsFileOperationsLabel;
    this.settingsFileThumbnailStyleHolder = settingsFileThumbnailStyleHolder;
    this.settingsFileThumbnailStyleLabel = settingsFileThumbnailStyleLabel;
    this.settingsFolderThumbnailStyle = settingsFolderThumbnailStyle;
    this.settingsFolderThumbnailStyleHolder = settingsFolderThumbnailStyleHolder;
    this.settingsFolderThumbnailStyleLabel = settingsFolderThumbnailStyleLabel;
    this.settingsFullscreenMediaDivider = settingsFullscreenMediaDivider;
    this.settingsFullscreenMediaLabel = settingsFullscreenMediaLabel;
    this.settingsGeneralSettingsDivider = settingsGeneralSettingsDivider;
    this.settingsGeneralSettingsLabel = settingsGeneralSettingsLabel;
    this.settingsHiddenItemPasswordProtection = settingsHiddenItemPasswordProtection;
    this.settingsHiddenItemPasswordProtectionHolder = settingsHiddenItemPasswordProtectionHolder;
    this.settingsHideExtendedDetails = settingsHideExtendedDetails;
    this.settingsHideExtendedDetailsHolder = settingsHideExtendedDetailsHolder;
    this.settingsHideSystemUi = settingsHideSystemUi;
    this.settingsHideSystemUiHolder = settingsHideSystemUiHolder;
    this.settingsHolder = settingsHolder;
    this.settingsImport = settingsImport;
    this.settingsImportFavorites = settingsImportFavorites;
    this.settingsImportFavoritesHolder = settingsImportFavoritesHolder;
    this.settingsImportHolder = settingsImportHolder;
    this.settingsKeepLastModified = settingsKeepLastModified;
    this.settingsKeepLastModifiedHolder = settingsKeepLastModifiedHolder;
    this.settingsLanguage = settingsLanguage;
    this.settingsLanguageHolder = settingsLanguageHolder;
    this.settingsLanguageLabel = settingsLanguageLabel;
    this.settingsLoopVideos = settingsLoopVideos;
    this.settingsLoopVideosHolder = settingsLoopVideosHolder;
    this.settingsManageBottomActions = settingsManageBottomActions;
    this.settingsManageBottomActionsHolder = settingsManageBottomActionsHolder;
    this.settingsManageExcludedFolders = settingsManageExcludedFolders;
    this.settingsManageExcludedFoldersHolder = settingsManageExcludedFoldersHolder;
    this.settingsManageExtendedDetails = settingsManageExtendedDetails;
    this.settingsManageExtendedDetailsHolder = settingsManageExtendedDetailsHolder;
    this.settingsManageHiddenFolders = settingsManageHiddenFolders;
    this.settingsManageHiddenFoldersHolder = settingsManageHiddenFoldersHolder;
    this.settingsManageIncludedFolders = settingsManageIncludedFolders;
    this.settingsManageIncludedFoldersHolder = settingsManageIncludedFoldersHolder;
    this.settingsMaxBrightness = settingsMaxBrightness;
    this.settingsMaxBrightnessHolder = settingsMaxBrightnessHolder;
    this.settingsMigratingLabel = settingsMigratingLabel;
    this.settingsNestedScrollview = settingsNestedScrollview;
    this.settingsOpenVideosOnSeparateScreen = settingsOpenVideosOnSeparateScreen;
    this.settingsOpenVideosOnSeparateScreenHolder = settingsOpenVideosOnSeparateScreenHolder;
    this.settingsRecycleBinDivider = settingsRecycleBinDivider;
    this.settingsRecycleBinLabel = settingsRecycleBinLabel;
    this.settingsRememberLastVideoPosition = settingsRememberLastVideoPosition;
    this.settingsRememberLastVideoPositionHolder = settingsRememberLastVideoPositionHolder;
    this.settingsScreenRotation = settingsScreenRotation;
    this.settingsScreenRotationHolder = settingsScreenRotationHolder;
    this.settingsScreenRotationLabel = settingsScreenRotationLabel;
    this.settingsScrollHorizontally = settingsScrollHorizontally;
    this.settingsScrollHorizontallyHolder = settingsScrollHorizontallyHolder;
    this.settingsScrollingDivider = settingsScrollingDivider;
    this.settingsScrollingLabel = settingsScrollingLabel;
    this.settingsSearchAllFiles = settingsSearchAllFiles;
    this.settingsSearchAllFilesHolder = settingsSearchAllFilesHolder;
    this.settingsSecurityDivider = settingsSecurityDivider;
    this.settingsSecurityLabel = settingsSecurityLabel;
    this.settingsShowExtendedDetails = settingsShowExtendedDetails;
    this.settingsShowExtendedDetailsHolder = settingsShowExtendedDetailsHolder;
    this.settingsShowHiddenItems = settingsShowHiddenItems;
    this.settingsShowHiddenItemsHolder = settingsShowHiddenItemsHolder;
    this.settingsShowHighestQuality = settingsShowHighestQuality;
    this.settingsShowHighestQualityHolder = settingsShowHighestQualityHolder;
    this.settingsShowNotch = settingsShowNotch;
    this.settingsShowNotchHolder = settingsShowNotchHolder;
    this.settingsShowRecycleBin = settingsShowRecycleBin;
    this.settingsShowRecycleBinHolder = settingsShowRecycleBinHolder;
    this.settingsShowRecycleBinLast = settingsShowRecycleBinLast;
    this.settingsShowRecycleBinLastHolder = settingsShowRecycleBinLastHolder;
    this.settingsSkipDeleteConfirmation = settingsSkipDeleteConfirmation;
    this.settingsSkipDeleteConfirmationHolder = settingsSkipDeleteConfirmationHolder;
    this.settingsThumbnailsDivider = settingsThumbnailsDivider;
    this.settingsThumbnailsLabel = settingsThumbnailsLabel;
    this.settingsToolbar = settingsToolbar;
    this.settingsUseEnglish = settingsUseEnglish;
    this.settingsUseEnglishHolder = settingsUseEnglishHolder;
    this.settingsUseRecycleBin = settingsUseRecycleBin;
    this.settingsUseRecycleBinHolder = settingsUseRecycleBinHolder;
    this.settingsVideosDivider = settingsVideosDivider;
    // The assignments follow the parameter order, but their order has no effect, since each one
    // writes a different field.
    this.settingsVideosLabel = settingsVideosLabel;
  }

  /**
   * This satisfies ViewBinding by exposing the root of the bound tree. Java allows the return type
   * to be narrowed to CoordinatorLayout when overriding, so callers get that type without casting.
   */
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * This is shorthand for inflating with no parent and without attaching. With a null parent,
   * LayoutInflater has nothing to build layout params from, so the root element's layout
   * attributes are not turned into LayoutParams until the view is added to some parent.
   */
  public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * This always passes false as the inflater's attachToRoot and attaches by hand afterwards.
   * Passing the parent still lets the inflater build layout params that suit it. Attaching by hand
   * keeps the returned value as the inflated root: with attachToRoot true, LayoutInflater.inflate
   * returns the parent, and bind would then receive the wrong view.
   */
  public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly. With a null parent, that call throws NullPointerException.
    if (attachToParent) {
      // The root is attached before bind runs. If bind then throws for a missing id, the root has
      // already been added to parent.
      parent.addView(root);
    }
    // Only the inflated root is handed to bind. parent plays no part in the lookups.
    return bind(root);
  }

  /**
   * This works on any root whose tree contains every id below, whether it came from inflate or was
   * inflated elsewhere. Each step assigns id before its lookup, so when a check fails, id still
   * holds the missing view's id. The root must itself be a CoordinatorLayout. Otherwise the casts
   * to that type throw ClassCastException instead of the NullPointerException used for missing
   * ids.
   */
  public static ActivitySettingsBinding bind(View rootView) {
    // id is declared outside the labeled block so its last value survives break missingId and can
    // be read by the error code after the block.
    int id;
    // The labeled block gives all failures a single exit. break missingId leaves the block at
    // once, skipping the later lookups and the return. The success path returns from inside the
    // block and never reaches the code after it.
    missingId: {
      // Lookups follow the alphabetical field order, not screen order. For example, if both
      // settings_allow_down_gesture and settings_videos_label were absent, this first check would
      // fail and id would keep R.id.settings_allow_down_gesture. The exception would name only
      // that id, and settings_videos_label would never be tried.
      id = R.id.settings_allow_down_gesture;
      MyAppCompatCheckbox settingsAllowDownGesture = ViewBindings.findChildViewById(id, rootView);
      // Only a null result counts as missing. This check does not look at the class of the view
      // that was found.
      if (settingsAllowDownGesture == null) {
        break missingId;
      }

      // The holder is fetched by its own id, not taken from the checkbox's parent. A holder with a
      // different id would fail here even if the checkbox was found.
      id = R.id.settings_allow_down_gesture_holder;
      RelativeLayout settingsAllowDownGestureHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsAllowDownGestureHolder == null) {
        break missingId;
      }

      id = R.id.settings_allow_instant_change;
      MyAppCompatCheckbox settingsAllowInstantChange = ViewBindings.findChildViewById(id, rootView);
      if (settingsAllowInstantChange == null) {
        break missingId;
      }

      id = R.id.settings_allow_instant_change_holder;
      RelativeLayout settingsAllowInstantChangeHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsAllowInstantChangeHolder == null) {
        break missingId;
      }

      id = R.id.settings_allow_one_to_one_zoom;
      MyAppCompatCheckbox settingsAllowOneToOneZoom = ViewBindings.findChildViewById(id, rootView);
      if (settingsAllowOneToOneZoom == null) {
        break missingId;
      }

      id = R.id.settings_allow_one_to_one_zoom_holder;
      RelativeLayout settingsAllowOneToOneZoomHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsAllowOneToOneZoomHolder == null) {
        break missingId;
      }

      id = R.id.settings_allow_photo_gestures;
      MyAppCompatCheckbox settingsAllowPhotoGestures = ViewBindings.findChildViewById(id, rootView);
      if (settingsAllowPhotoGestures == null) {
        break missingId;
      }

      id = R.id.settings_allow_photo_gestures_holder;
      RelativeLayout settingsAllowPhotoGesturesHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsAllowPhotoGesturesHolder == null) {
        break missingId;
      }

      // Every lookup block has the same three steps: record the id, look up the view, and break on
      // null. The assignment to id must come first. A new block that looked up a literal id
      // without assigning it would, on failure, report the previous block's id instead.
      id = R.id.settings_allow_rotating_with_gestures;
      MyAppCompatCheckbox settingsAllowRotatingWithGestures = ViewBindings.findChildViewById(id, rootView);
      if (settingsAllowRotatingWithGestures == null) {
        break missingId;
      }

      id = R.id.settings_allow_rotating_with_gestures_holder;
      RelativeLayout settingsAllowRotatingWithGesturesHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsAllowRotatingWithGesturesHolder == null) {
        break missingId;
      }

      id = R.id.settings_allow_video_gestures;
      MyAppCompatCheckbox settingsAllowVideoGestures = ViewBindings.findChildViewById(id, rootView);
      if (settingsAllowVideoGestures == null) {
        break missingId;
      }

      id = R.id.settings_allow_video_gestures_holder;
      RelativeLayout settingsAllowVideoGesturesHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsAllowVideoGesturesHolder == null) {
        break missingId;
      }

      id = R.id.settings_allow_zooming_images;
      MyAppCompatCheckbox settingsAllowZoomingImages = ViewBindings.findChildViewById(id, rootView);
      if (settingsAllowZoomingImages == null) {
        break missingId;
      }

      id = R.id.settings_allow_zooming_images_holder;
      RelativeLayout settingsAllowZoomingImagesHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsAllowZoomingImagesHolder == null) {
        break missingId;
      }

      id = R.id.settings_animate_gifs;
      MyAppCompatCheckbox settingsAnimateGifs = ViewBindings.findChildViewById(id, rootView);
      if (settingsAnimateGifs == null) {
        break missingId;
      }

      id = R.id.settings_animate_gifs_holder;
      RelativeLayout settingsAnimateGifsHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsAnimateGifsHolder == null) {
        break missingId;
      }

      id = R.id.settings_app_password_protection;
      MyAppCompatCheckbox settingsAppPasswordProtection = ViewBindings.findChildViewById(id, rootView);
      if (settingsAppPasswordProtection == null) {
        break missingId;
      }

      id = R.id.settings_app_password_protection_holder;
      RelativeLayout settingsAppPasswordProtectionHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsAppPasswordProtectionHolder == null) {
        break missingId;
      }

      id = R.id.settings_autoplay_videos;
      MyAppCompatCheckbox settingsAutoplayVideos = ViewBindings.findChildViewById(id, rootView);
      if (settingsAutoplayVideos == null) {
        break missingId;
      }

      id = R.id.settings_autoplay_videos_holder;
      RelativeLayout settingsAutoplayVideosHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsAutoplayVideosHolder == null) {
        break missingId;
      }

      id = R.id.settings_black_background;
      MyAppCompatCheckbox settingsBlackBackground = ViewBindings.findChildViewById(id, rootView);
      if (settingsBlackBackground == null) {
        break missingId;
      }

      id = R.id.settings_black_background_holder;
      RelativeLayout settingsBlackBackgroundHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsBlackBackgroundHolder == null) {
        break missingId;
      }

      // This option binds four views in a row: the checkbox, its holder, and the section's divider
      // and heading. The divider and heading are checked right after the checkbox pair because
      // their names sort there.
      id = R.id.settings_bottom_actions_checkbox;
      MyAppCompatCheckbox settingsBottomActionsCheckbox = ViewBindings.findChildViewById(id, rootView);
      if (settingsBottomActionsCheckbox == null) {
        break missingId;
      }

      id = R.id.settings_bottom_actions_checkbox_holder;
      RelativeLayout settingsBottomActionsCheckboxHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsBottomActionsCheckboxHolder == null) {
        break missingId;
      }

      // Divider lookups assign to a plain View local, the broadest type, so the declaration
      // accepts any view with this id. Only a null result fails the check.
      id = R.id.settings_bottom_actions_divider;
      View settingsBottomActionsDivider = ViewBindings.findChildViewById(id, rootView);
      if (settingsBottomActionsDivider == null) {
        break missingId;
      }

      id = R.id.settings_bottom_actions_label;
      TextView settingsBottomActionsLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsBottomActionsLabel == null) {
        break missingId;
      }

      // Each view's field, constructor parameter and local here must share one type. If only the
      // local changes, compilation fails at the constructor call. If only the field changes, it
      // fails at the constructor's assignment.
      id = R.id.settings_change_date_time_format;
      MyTextView settingsChangeDateTimeFormat = ViewBindings.findChildViewById(id, rootView);
      if (settingsChangeDateTimeFormat == null) {
        break missingId;
      }

      id = R.id.settings_change_date_time_format_holder;
      RelativeLayout settingsChangeDateTimeFormatHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsChangeDateTimeFormatHolder == null) {
        break missingId;
      }

      // The three clear-cache views are checked one after another in holder, label, size order. If
      // the layout has the holder but not the label, the message names settings_clear_cache_label.
      id = R.id.settings_clear_cache_holder;
      RelativeLayout settingsClearCacheHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsClearCacheHolder == null) {
        break missingId;
      }

      id = R.id.settings_clear_cache_label;
      MyTextView settingsClearCacheLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsClearCacheLabel == null) {
        break missingId;
      }

      id = R.id.settings_clear_cache_size;
      MyTextView settingsClearCacheSize = ViewBindings.findChildViewById(id, rootView);
      if (settingsClearCacheSize == null) {
        break missingId;
      }

      id = R.id.settings_color_customization_divider;
      View settingsColorCustomizationDivider = ViewBindings.findChildViewById(id, rootView);
      if (settingsColorCustomizationDivider == null) {
        break missingId;
      }

      // This local is a ConstraintLayout, matching its field. It is the one option holder here not
      // typed as RelativeLayout.
      id = R.id.settings_color_customization_holder;
      ConstraintLayout settingsColorCustomizationHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsColorCustomizationHolder == null) {
        break missingId;
      }

      id = R.id.settings_color_customization_label;
      MyTextView settingsColorCustomizationLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsColorCustomizationLabel == null) {
        break missingId;
      }

      // This is the last lookup before the coordinator cast. Every check up to this point must
      // pass before that cast is reached.
      id = R.id.settings_color_customization_section_label;
      TextView settingsColorCustomizationSectionLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsColorCustomizationSectionLabel == null) {
        break missingId;
      }

      // There is no lookup and no null check here, because the coordinator is the root itself. The
      // cast runs midway through the sequence. A root of the wrong class therefore throws
      // ClassCastException only after settings_allow_down_gesture through
      // settings_color_customization_section_label have all been found; if one of those is
      // missing, the missing-id exception comes first.
      CoordinatorLayout settingsCoordinator = (CoordinatorLayout) rootView;

      id = R.id.settings_crop_thumbnails;
      MyAppCompatCheckbox settingsCropThumbnails = ViewBindings.findChildViewById(id, rootView);
      if (settingsCropThumbnails == null) {
        break missingId;
      }

      id = R.id.settings_crop_thumbnails_holder;
      RelativeLayout settingsCropThumbnailsHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsCropThumbnailsHolder == null) {
        break missingId;
      }

      id = R.id.settings_deep_zoomable_images_divider;
      View settingsDeepZoomableImagesDivider = ViewBindings.findChildViewById(id, rootView);
      if (settingsDeepZoomableImagesDivider == null) {
        break missingId;
      }

      id = R.id.settings_deep_zoomable_images_label;
      TextView settingsDeepZoomableImagesLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsDeepZoomableImagesLabel == null) {
        break missingId;
      }

      id = R.id.settings_delete_empty_folders;
      MyAppCompatCheckbox settingsDeleteEmptyFolders = ViewBindings.findChildViewById(id, rootView);
      if (settingsDeleteEmptyFolders == null) {
        break missingId;
      }

      id = R.id.settings_delete_empty_folders_holder;
      RelativeLayout settingsDeleteEmptyFoldersHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsDeleteEmptyFoldersHolder == null) {
        break missingId;
      }

      // The empty-recycle-bin row is checked in the same holder, label, size order as the
      // clear-cache row, for the same alphabetical reason.
      id = R.id.settings_empty_recycle_bin_holder;
      RelativeLayout settingsEmptyRecycleBinHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsEmptyRecycleBinHolder == null) {
        break missingId;
      }

      id = R.id.settings_empty_recycle_bin_label;
      MyTextView settingsEmptyRecycleBinLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsEmptyRecycleBinLabel == null) {
        break missingId;
      }

      id = R.id.settings_empty_recycle_bin_size;
      MyTextView settingsEmptyRecycleBinSize = ViewBindings.findChildViewById(id, rootView);
      if (settingsEmptyRecycleBinSize == null) {
        break missingId;
      }

      id = R.id.settings_enable_pull_to_refresh;
      MyAppCompatCheckbox settingsEnablePullToRefresh = ViewBindings.findChildViewById(id, rootView);
      if (settingsEnablePullToRefresh == null) {
        break missingId;
      }

      id = R.id.settings_enable_pull_to_refresh_holder;
      RelativeLayout settingsEnablePullToRefreshHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsEnablePullToRefreshHolder == null) {
        break missingId;
      }

      id = R.id.settings_excluded_item_password_protection;
      MyAppCompatCheckbox settingsExcludedItemPasswordProtection = ViewBindings.findChildViewById(id, rootView);
      if (settingsExcludedItemPasswordProtection == null) {
        break missingId;
      }

      id = R.id.settings_excluded_item_password_protection_holder;
      RelativeLayout settingsExcludedItemPasswordProtectionHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsExcludedItemPasswordProtectionHolder == null) {
        break missingId;
      }

      // Because ExportFavorites sorts between settings_export and settings_export_holder, both
      // favorites views are checked before this row's holder. A layout missing both the favorites
      // holder and the export holder reports the favorites holder.
      id = R.id.settings_export;
      MyTextView settingsExport = ViewBindings.findChildViewById(id, rootView);
      if (settingsExport == null) {
        break missingId;
      }

      id = R.id.settings_export_favorites;
      MyTextView settingsExportFavorites = ViewBindings.findChildViewById(id, rootView);
      if (settingsExportFavorites == null) {
        break missingId;
      }

      id = R.id.settings_export_favorites_holder;
      RelativeLayout settingsExportFavoritesHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsExportFavoritesHolder == null) {
        break missingId;
      }

      id = R.id.settings_export_holder;
      RelativeLayout settingsExportHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsExportHolder == null) {
        break missingId;
      }

      id = R.id.settings_extended_details_divider;
      View settingsExtendedDetailsDivider = ViewBindings.findChildViewById(id, rootView);
      if (settingsExtendedDetailsDivider == null) {
        break missingId;
      }

      id = R.id.settings_extended_details_label;
      TextView settingsExtendedDetailsLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsExtendedDetailsLabel == null) {
        break missingId;
      }

      id = R.id.settings_file_deletion_password_protection;
      MyAppCompatCheckbox settingsFileDeletionPasswordProtection = ViewBindings.findChildViewById(id, rootView);
      if (settingsFileDeletionPasswordProtection == null) {
        break missingId;
      }

      id = R.id.settings_file_deletion_password_protection_holder;
      RelativeLayout settingsFileDeletionPasswordProtectionHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsFileDeletionPasswordProtectionHolder == null) {
        break missingId;
      }

      // The checks run in value text, holder, label order, because the bare name
      // settingsFileLoadingPriority sorts before its suffixed forms.
      id = R.id.settings_file_loading_priority;
      MyTextView settingsFileLoadingPriority = ViewBindings.findChildViewById(id, rootView);
      if (settingsFileLoadingPriority == null) {
        break missingId;
      }

      id = R.id.settings_file_loading_priority_holder;
      RelativeLayout settingsFileLoadingPriorityHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsFileLoadingPriorityHolder == null) {
        break missingId;
      }

      id = R.id.settings_file_loading_priority_label;
      MyTextView settingsFileLoadingPriorityLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsFileLoadingPriorityLabel == null) {
        break missingId;
      }

      id = R.id.settings_file_operations_divider;
      View settingsFileOperationsDivider = ViewBindings.findChildViewById(id, rootView);
      if (settingsFileOperationsDivider == null) {
        break missingId;
      }

      id = R.id.settings_file_operations_label;
      TextView settingsFileOperationsLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsFileOperationsLabel == null) {
        break missingId;
      }

      // Only two ids are checked for this row, the holder and the label. Compare the folder
      // thumbnail row just after it, which also checks a value text.
      id = R.id.settings_file_thumbnail_style_holder;
      RelativeLayout settingsFileThumbnailStyleHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsFileThumbnailStyleHolder == null) {
        break missingId;
      }

      id = R.id.settings_file_thumbnail_style_label;
      MyTextView settingsFileThumbnailStyleLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsFileThumbnailStyleLabel == null) {
        break missingId;
      }

      // The bare value text is checked first, then the holder and then the label, for the same
      // alphabetical reason as the loading priority row.
      id = R.id.settings_folder_thumbnail_style;
      MyTextView settingsFolderThumbnailStyle = ViewBindings.findChildViewById(id, rootView);
      if (settingsFolderThumbnailStyle == null) {
        break missingId;
      }

      id = R.id.settings_folder_thumbnail_style_holder;
      RelativeLayout settingsFolderThumbnailStyleHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsFolderThumbnailStyleHolder == null) {
        break missingId;
      }

      id = R.id.settings_folder_thumbnail_style_label;
      MyTextView settingsFolderThumbnailStyleLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsFolderThumbnailStyleLabel == null) {
        break missingId;
      }

      id = R.id.settings_fullscreen_media_divider;
      View settingsFullscreenMediaDivider = ViewBindings.findChildViewById(id, rootView);
      if (settingsFullscreenMediaDivider == null) {
        break missingId;
      }

      id = R.id.settings_fullscreen_media_label;
      TextView settingsFullscreenMediaLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsFullscreenMediaLabel == null) {
        break missingId;
      }

      id = R.id.settings_general_settings_divider;
      View settingsGeneralSettingsDivider = ViewBindings.findChildViewById(id, rootView);
      if (settingsGeneralSettingsDivider == null) {
        break missingId;
      }

      id = R.id.settings_general_settings_label;
      TextView settingsGeneralSettingsLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsGeneralSettingsLabel == null) {
        break missingId;
      }

      id = R.id.settings_hidden_item_password_protection;
      MyAppCompatCheckbox settingsHiddenItemPasswordProtection = ViewBindings.findChildViewById(id, rootView);
      if (settingsHiddenItemPasswordProtection == null) {
        break missingId;
      }

      id = R.id.settings_hidden_item_password_protection_holder;
      RelativeLayout settingsHiddenItemPasswordProtectionHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsHiddenItemPasswordProtectionHolder == null) {
        break missingId;
      }

      id = R.id.settings_hide_extended_details;
      MyAppCompatCheckbox settingsHideExtendedDetails = ViewBindings.findChildViewById(id, rootView);
      if (settingsHideExtendedDetails == null) {
        break missingId;
      }

      id = R.id.settings_hide_extended_details_holder;
      RelativeLayout settingsHideExtendedDetailsHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsHideExtendedDetailsHolder == null) {
        break missingId;
      }

      id = R.id.settings_hide_system_ui;
      MyAppCompatCheckbox settingsHideSystemUi = ViewBindings.findChildViewById(id, rootView);
      if (settingsHideSystemUi == null) {
        break missingId;
      }

      id = R.id.settings_hide_system_ui_holder;
      RelativeLayout settingsHideSystemUiHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsHideSystemUiHolder == null) {
        break missingId;
      }

      // The LinearLayout container is checked among the H names, after the hide-system-UI pair and
      // before the import views, rather than first as its role might suggest.
      id = R.id.settings_holder;
      LinearLayout settingsHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsHolder == null) {
        break missingId;
      }

      // This row has the same split as export: both import-favorites views are checked between
      // settings_import and settings_import_holder.
      id = R.id.settings_import;
      MyTextView settingsImport = ViewBindings.findChildViewById(id, rootView);
      if (settingsImport == null) {
        break missingId;
      }

      id = R.id.settings_import_favorites;
      MyTextView settingsImportFavorites = ViewBindings.findChildViewById(id, rootView);
      if (settingsImportFavorites == null) {
        break missingId;
      }

      id = R.id.settings_import_favorites_holder;
      RelativeLayout settingsImportFavoritesHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsImportFavoritesHolder == null) {
        break missingId;
      }

      id = R.id.settings_import_holder;
      RelativeLayout settingsImportHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsImportHolder == null) {
        break missingId;
      }

      id = R.id.settings_keep_last_modified;
      MyAppCompatCheckbox settingsKeepLastModified = ViewBindings.findChildViewById(id, rootView);
      if (settingsKeepLastModified == null) {
        break missingId;
      }

      id = R.id.settings_keep_last_modified_holder;
      RelativeLayout settingsKeepLastModifiedHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsKeepLastModifiedHolder == null) {
        break missingId;
      }

      // The language row has three views, checked in value, holder, label order. A missing
      // settings_language_label is reported only after the value text and holder were both found.
      id = R.id.settings_language;
      MyTextView settingsLanguage = ViewBindings.findChildViewById(id, rootView);
      if (settingsLanguage == null) {
        break missingId;
      }

      id = R.id.settings_language_holder;
      RelativeLayout settingsLanguageHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsLanguageHolder == null) {
        break missingId;
      }

      id = R.id.settings_language_label;
      MyTextView settingsLanguageLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsLanguageLabel == null) {
        break missingId;
      }

      id = R.id.settings_loop_videos;
      MyAppCompatCheckbox settingsLoopVideos = ViewBindings.findChildViewById(id, rootView);
      if (settingsLoopVideos == null) {
        break missingId;
      }

      id = R.id.settings_loop_videos_holder;
      RelativeLayout settingsLoopVideosHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsLoopVideosHolder == null) {
        break missingId;
      }

      // The five manage rows, for bottom actions and for excluded, extended-details, hidden and
      // included folders, each check a MyTextView and then its holder, in alphabetical order of
      // the text after Manage.
      id = R.id.settings_manage_bottom_actions;
      MyTextView settingsManageBottomActions = ViewBindings.findChildViewById(id, rootView);
      if (settingsManageBottomActions == null) {
        break missingId;
      }

      id = R.id.settings_manage_bottom_actions_holder;
      RelativeLayout settingsManageBottomActionsHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsManageBottomActionsHolder == null) {
        break missingId;
      }

      id = R.id.settings_manage_excluded_folders;
      MyTextView settingsManageExcludedFolders = ViewBindings.findChildViewById(id, rootView);
      if (settingsManageExcludedFolders == null) {
        break missingId;
      }

      id = R.id.settings_manage_excluded_folders_holder;
      RelativeLayout settingsManageExcludedFoldersHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsManageExcludedFoldersHolder == null) {
        break missingId;
      }

      id = R.id.settings_manage_extended_details;
      MyTextView settingsManageExtendedDetails = ViewBindings.findChildViewById(id, rootView);
      if (settingsManageExtendedDetails == null) {
        break missingId;
      }

      id = R.id.settings_manage_extended_details_holder;
      RelativeLayout settingsManageExtendedDetailsHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsManageExtendedDetailsHolder == null) {
        break missingId;
      }

      id = R.id.settings_manage_hidden_folders;
      MyTextView settingsManageHiddenFolders = ViewBindings.findChildViewById(id, rootView);
      if (settingsManageHiddenFolders == null) {
        break missingId;
      }

      id = R.id.settings_manage_hidden_folders_holder;
      RelativeLayout settingsManageHiddenFoldersHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsManageHiddenFoldersHolder == null) {
        break missingId;
      }

      id = R.id.settings_manage_included_folders;
      MyTextView settingsManageIncludedFolders = ViewBindings.findChildViewById(id, rootView);
      if (settingsManageIncludedFolders == null) {
        break missingId;
      }

      id = R.id.settings_manage_included_folders_holder;
      RelativeLayout settingsManageIncludedFoldersHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsManageIncludedFoldersHolder == null) {
        break missingId;
      }

      id = R.id.settings_max_brightness;
      MyAppCompatCheckbox settingsMaxBrightness = ViewBindings.findChildViewById(id, rootView);
      if (settingsMaxBrightness == null) {
        break missingId;
      }

      id = R.id.settings_max_brightness_holder;
      RelativeLayout settingsMaxBrightnessHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsMaxBrightnessHolder == null) {
        break missingId;
      }

      // This heading has no companion views, so its single check is the only one tied to this
      // name.
      id = R.id.settings_migrating_label;
      TextView settingsMigratingLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsMigratingLabel == null) {
        break missingId;
      }

      // The scroll container is checked among the N names, after the migrating heading, so its
      // absence is reported only if every earlier lookup succeeded.
      id = R.id.settings_nested_scrollview;
      NestedScrollView settingsNestedScrollview = ViewBindings.findChildViewById(id, rootView);
      if (settingsNestedScrollview == null) {
        break missingId;
      }

      id = R.id.settings_open_videos_on_separate_screen;
      MyAppCompatCheckbox settingsOpenVideosOnSeparateScreen = ViewBindings.findChildViewById(id, rootView);
      if (settingsOpenVideosOnSeparateScreen == null) {
        break missingId;
      }

      id = R.id.settings_open_videos_on_separate_screen_holder;
      RelativeLayout settingsOpenVideosOnSeparateScreenHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsOpenVideosOnSeparateScreenHolder == null) {
        break missingId;
      }

      id = R.id.settings_recycle_bin_divider;
      View settingsRecycleBinDivider = ViewBindings.findChildViewById(id, rootView);
      if (settingsRecycleBinDivider == null) {
        break missingId;
      }

      id = R.id.settings_recycle_bin_label;
      TextView settingsRecycleBinLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsRecycleBinLabel == null) {
        break missingId;
      }

      id = R.id.settings_remember_last_video_position;
      MyAppCompatCheckbox settingsRememberLastVideoPosition = ViewBindings.findChildViewById(id, rootView);
      if (settingsRememberLastVideoPosition == null) {
        break missingId;
      }

      id = R.id.settings_remember_last_video_position_holder;
      RelativeLayout settingsRememberLastVideoPositionHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsRememberLastVideoPositionHolder == null) {
        break missingId;
      }

      // The screen rotation row is checked as value text, holder and label, like the other
      // three-view rows that have a bare value field.
      id = R.id.settings_screen_rotation;
      MyTextView settingsScreenRotation = ViewBindings.findChildViewById(id, rootView);
      if (settingsScreenRotation == null) {
        break missingId;
      }

      id = R.id.settings_screen_rotation_holder;
      RelativeLayout settingsScreenRotationHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsScreenRotationHolder == null) {
        break missingId;
      }

      id = R.id.settings_screen_rotation_label;
      MyTextView settingsScreenRotationLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsScreenRotationLabel == null) {
        break missingId;
      }

      id = R.id.settings_scroll_horizontally;
      MyAppCompatCheckbox settingsScrollHorizontally = ViewBindings.findChildViewById(id, rootView);
      if (settingsScrollHorizontally == null) {
        break missingId;
      }

      id = R.id.settings_scroll_horizontally_holder;
      RelativeLayout settingsScrollHorizontallyHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsScrollHorizontallyHolder == null) {
        break missingId;
      }

      id = R.id.settings_scrolling_divider;
      View settingsScrollingDivider = ViewBindings.findChildViewById(id, rootView);
      if (settingsScrollingDivider == null) {
        break missingId;
      }

      id = R.id.settings_scrolling_label;
      TextView settingsScrollingLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsScrollingLabel == null) {
        break missingId;
      }

      id = R.id.settings_search_all_files;
      MyAppCompatCheckbox settingsSearchAllFiles = ViewBindings.findChildViewById(id, rootView);
      if (settingsSearchAllFiles == null) {
        break missingId;
      }

      id = R.id.settings_search_all_files_holder;
      RelativeLayout settingsSearchAllFilesHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsSearchAllFilesHolder == null) {
        break missingId;
      }

      id = R.id.settings_security_divider;
      View settingsSecurityDivider = ViewBindings.findChildViewById(id, rootView);
      if (settingsSecurityDivider == null) {
        break missingId;
      }

      id = R.id.settings_security_label;
      TextView settingsSecurityLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsSecurityLabel == null) {
        break missingId;
      }

      id = R.id.settings_show_extended_details;
      MyAppCompatCheckbox settingsShowExtendedDetails = ViewBindings.findChildViewById(id, rootView);
      if (settingsShowExtendedDetails == null) {
        break missingId;
      }

      id = R.id.settings_show_extended_details_holder;
      RelativeLayout settingsShowExtendedDetailsHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsShowExtendedDetailsHolder == null) {
        break missingId;
      }

      id = R.id.settings_show_hidden_items;
      MyAppCompatCheckbox settingsShowHiddenItems = ViewBindings.findChildViewById(id, rootView);
      if (settingsShowHiddenItems == null) {
        break missingId;
      }

      id = R.id.settings_show_hidden_items_holder;
      RelativeLayout settingsShowHiddenItemsHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsShowHiddenItemsHolder == null) {
        break missingId;
      }

      id = R.id.settings_show_highest_quality;
      MyAppCompatCheckbox settingsShowHighestQuality = ViewBindings.findChildViewById(id, rootView);
      if (settingsShowHighestQuality == null) {
        break missingId;
      }

      id = R.id.settings_show_highest_quality_holder;
      RelativeLayout settingsShowHighestQualityHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsShowHighestQualityHolder == null) {
        break missingId;
      }

      id = R.id.settings_show_notch;
      MyAppCompatCheckbox settingsShowNotch = ViewBindings.findChildViewById(id, rootView);
      if (settingsShowNotch == null) {
        break missingId;
      }

      id = R.id.settings_show_notch_holder;
      RelativeLayout settingsShowNotchHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsShowNotchHolder == null) {
        break missingId;
      }

      id = R.id.settings_show_recycle_bin;
      MyAppCompatCheckbox settingsShowRecycleBin = ViewBindings.findChildViewById(id, rootView);
      if (settingsShowRecycleBin == null) {
        break missingId;
      }

      id = R.id.settings_show_recycle_bin_holder;
      RelativeLayout settingsShowRecycleBinHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsShowRecycleBinHolder == null) {
        break missingId;
      }

      id = R.id.settings_show_recycle_bin_last;
      MyAppCompatCheckbox settingsShowRecycleBinLast = ViewBindings.findChildViewById(id, rootView);
      if (settingsShowRecycleBinLast == null) {
        break missingId;
      }

      id = R.id.settings_show_recycle_bin_last_holder;
      RelativeLayout settingsShowRecycleBinLastHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsShowRecycleBinLastHolder == null) {
        break missingId;
      }

      id = R.id.settings_skip_delete_confirmation;
      MyAppCompatCheckbox settingsSkipDeleteConfirmation = ViewBindings.findChildViewById(id, rootView);
      if (settingsSkipDeleteConfirmation == null) {
        break missingId;
      }

      id = R.id.settings_skip_delete_confirmation_holder;
      RelativeLayout settingsSkipDeleteConfirmationHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsSkipDeleteConfirmationHolder == null) {
        break missingId;
      }

      id = R.id.settings_thumbnails_divider;
      View settingsThumbnailsDivider = ViewBindings.findChildViewById(id, rootView);
      if (settingsThumbnailsDivider == null) {
        break missingId;
      }

      id = R.id.settings_thumbnails_label;
      TextView settingsThumbnailsLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsThumbnailsLabel == null) {
        break missingId;
      }

      // The toolbar is found by id like every other child. The binding never takes it from the
      // root or from a fixed position in the tree.
      id = R.id.settings_toolbar;
      MaterialToolbar settingsToolbar = ViewBindings.findChildViewById(id, rootView);
      if (settingsToolbar == null) {
        break missingId;
      }

      id = R.id.settings_use_english;
      MyAppCompatCheckbox settingsUseEnglish = ViewBindings.findChildViewById(id, rootView);
      if (settingsUseEnglish == null) {
        break missingId;
      }

      id = R.id.settings_use_english_holder;
      RelativeLayout settingsUseEnglishHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsUseEnglishHolder == null) {
        break missingId;
      }

      id = R.id.settings_use_recycle_bin;
      MyAppCompatCheckbox settingsUseRecycleBin = ViewBindings.findChildViewById(id, rootView);
      if (settingsUseRecycleBin == null) {
        break missingId;
      }

      id = R.id.settings_use_recycle_bin_holder;
      RelativeLayout settingsUseRecycleBinHolder = ViewBindings.findChildViewById(id, rootView);
      if (settingsUseRecycleBinHolder == null) {
        break missingId;
      }

      id = R.id.settings_videos_divider;
      View settingsVideosDivider = ViewBindings.findChildViewById(id, rootView);
      if (settingsVideosDivider == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every check in the block has
      // passed.
      id = R.id.settings_videos_label;
      TextView settingsVideosLabel = ViewBindings.findChildViewById(id, rootView);
      if (settingsVideosLabel == null) {
        break missingId;
      }

      // The arguments must match the constructor's parameter order exactly, because many
      // neighboring parameters share a type. The first argument, the casted rootView, and
      // settingsCoordinator are the same object, so the root is cast twice and both fields alias
      // it.
      return new ActivitySettingsBinding((CoordinatorLayout) rootView, settingsAllowDownGesture,
          settingsAllowDownGestureHolder, settingsAllowInstantChange, settingsAllowInstantChangeHolder,
          settingsAllowOneToOneZoom, settingsAllowOneToOneZoomHolder, settingsAllowPhotoGestures,
          settingsAllowPhotoGesturesHolder, settingsAllowRotatingWithGestures,
          settingsAllowRotatingWithGesturesHolder, settingsAllowVideoGestures,
          settingsAllowVideoGesturesHolder, settingsAllowZoomingImages, settingsAllowZoomingImagesHolder,
          settingsAnimateGifs, settingsAnimateGifsHolder, settingsAppPasswordProtection,
          settingsAppPasswordProtectionHolder, settingsAutoplayVideos, settingsAutoplayVideosHolder,
          settingsBlackBackground, settingsBlackBackgroundHolder, settingsBottomActionsCheckbox,
          settingsBottomActionsCheckboxHolder, settingsBottomActionsDivider, settingsBottomActionsLabel,
          settingsChangeDateTimeFormat, settingsChangeDateTimeFormatHolder, settingsClearCacheHolder,
          settingsClearCacheLabel, settingsClearCacheSize, settingsColorCustomizationDivider,
          settingsColorCustomizationHolder, settingsColorCustomizationLabel,
          settingsColorCustomizationSectionLabel, settingsCoordinator, settingsCropThumbnails,
          settingsCropThumbnailsHolder, settingsDeepZoomableImagesDivider, settingsDeepZoomableImagesLabel,
          settingsDeleteEmptyFolders, settingsDeleteEmptyFoldersHolder, settingsEmptyRecycleBinHolder,
          settingsEmptyRecycleBinLabel, settingsEmptyRecycleBinSize, settingsEnablePullToRefresh,
          settingsEnablePullToRefreshHolder, settingsExcludedItemPasswordProtection,
          settingsExcludedItemPasswordProtectionHolder, settingsExport, settingsExportFavorites,
          settingsExportFavoritesHolder, settingsExportHolder, settingsExtendedDetailsDivider,
          settingsExtendedDetailsLabel, settingsFileDeletionPasswordProtection,
          settingsFileDeletionPasswordProtectionHolder, settingsFileLoadingPriority,
          settingsFileLoadingPriorityHolder, settingsFileLoadingPriorityLabel,
          settingsFileOperationsDivider, settingsFileOperationsLabel, settingsFileThumbnailStyleHolder,
          settingsFileThumbnailStyleLabel, settingsFolderThumbnailStyle, settingsFolderThumbnailStyleHolder,
          settingsFolderThumbnailStyleLabel, settingsFullscreenMediaDivider, settingsFullscreenMediaLabel,
          settingsGeneralSettingsDivider, settingsGeneralSettingsLabel,
          settingsHiddenItemPasswordProtection, settingsHiddenItemPasswordProtectionHolder,
          settingsHideExtendedDetails, settingsHideExtendedDetailsHolder, settingsHideSystemUi,
          settingsHideSystemUiHolder, settingsHolder, settingsImport, settingsImportFavorites,
          settingsImportFavoritesHolder, settingsImportHolder, settingsKeepLastModified,
          settingsKeepLastModifiedHolder, settingsLanguage, settingsLanguageHolder, settingsLanguageLabel,
          settingsLoopVideos, settingsLoopVideosHolder, settingsManageBottomActions,
          settingsManageBottomActionsHolder, settingsManageExcludedFolders,
          settingsManageExcludedFoldersHolder, settingsManageExtendedDetails,
          settingsManageExtendedDetailsHolder, settingsManageHiddenFolders,
          settingsManageHiddenFoldersHolder, settingsManageIncludedFolders,
          settingsManageIncludedFoldersHolder, settingsMaxBrightness, settingsMaxBrightnessHolder,
          settingsMigratingLabel, settingsNestedScrollview, settingsOpenVideosOnSeparateScreen,
          settingsOpenVideosOnSeparateScreenHolder, settingsRecycleBinDivider, settingsRecycleBinLabel,
          settingsRememberLastVideoPosition, settingsRememberLastVideoPositionHolder,
          settingsScreenRotation, settingsScreenRotationHolder, settingsScreenRotationLabel,
          settingsScrollHorizontally, settingsScrollHorizontallyHolder, settingsScrollingDivider,
          settingsScrollingLabel, settingsSearchAllFiles, settingsSearchAllFilesHolder,
          settingsSecurityDivider, settingsSecurityLabel, settingsShowExtendedDetails,
          settingsShowExtendedDetailsHolder, settingsShowHiddenItems, settingsShowHiddenItemsHolder,
          settingsShowHighestQuality, settingsShowHighestQualityHolder, settingsShowNotch,
          settingsShowNotchHolder, settingsShowRecycleBin, settingsShowRecycleBinHolder,
          settingsShowRecycleBinLast, settingsShowRecycleBinLastHolder, settingsSkipDeleteConfirmation,
          settingsSkipDeleteConfirmationHolder, settingsThumbnailsDivider, settingsThumbnailsLabel,
          settingsToolbar, settingsUseEnglish, settingsUseEnglishHolder, settingsUseRecycleBin,
          settingsUseRecycleBinHolder, settingsVideosDivider, settingsVideosLabel);
    }
    // This line is reached only through a break. getResourceName turns the integer id into its
    // full resource name, in the form package:type/entry, so the message names the missing view
    // rather than a bare number. A failure at the first check, for example, reports the entry
    // settings_allow_down_gesture.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, even though nothing was dereferenced. Code that
    // wants to catch a layout that lacks a required view must catch that type. concat appends the
    // resource name to the fixed prefix of the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
