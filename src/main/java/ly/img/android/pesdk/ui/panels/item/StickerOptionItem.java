/*
 * Turns a sticker tool mode number into a panel option with a title, an icon and the shared option
 * layout. Two static tables map modes to string and drawable resources, and the mode also decides
 * whether the item can be selected. The color subclass reuses this mapping but draws its own
 * thumbnail, which is why hasStaticThumbnail checks for it.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * Option item of the sticker tool.
 */
public class StickerOptionItem extends OptionItem2 {

  public final static Parcelable.Creator<StickerOptionItem> CREATOR = new Parcelable.Creator<StickerOptionItem>() {
    @Override
    public StickerOptionItem createFromParcel(Parcel in) {
      return new StickerOptionItem(in);
    }

    @Override
    public StickerOptionItem[] newArray(int size) {
      return new StickerOptionItem[size];
    }
  };

  /**
   * @param mode The identifier of the option.
   */
  public StickerOptionItem(int mode) {
    // Arguments are evaluated left to right, so the title table is consulted before the icon
    // table.
    super(mode, getTitleResId(mode), ImageSource.create(getIconResId(mode)));
  }

  public StickerOptionItem(Parcel in) {
    super(in);
  }

  // Modes without an icon (add, redo, undo) are rejected here.
  private static int getIconResId(int mode) {
    switch (mode) {
      case 14:
        return R.drawable.imgly_icon_replace;
      case 7:
        return R.drawable.imgly_icon_delete;
      case 3:
        return R.drawable.imgly_icon_option_flip_horizontal;
      case 4:
        return R.drawable.imgly_icon_option_flip_vertical;
      case 6:
        return R.drawable.imgly_icon_to_front;
      case 1:
      case 2:
        // Modes 1 and 2 share this icon, just as they share the color title below.
        return R.drawable.imgly_icon_default_color_bg;
      case 13:
        return R.drawable.imgly_icon_option_opacity;
      case 10:
        return R.drawable.imgly_icon_option_sticker_contrast;
      case 12:
        return R.drawable.imgly_icon_option_sticker_brightness;
      case 11:
        return R.drawable.imgly_icon_option_sticker_saturation;
      case 5:
        return R.drawable.imgly_icon_straighten;
      case 16:
        return R.drawable.imgly_icon_option_sprite_duration;
      default:
        throw new RuntimeException("Option not supported");
    }
  }

  /**
   * Covers more modes than the icon table does: 0, 8 and 9 have titles but no icons.
   */
  private static int getTitleResId(int mode) {
    switch (mode) {
      case 14:
        return R.string.pesdk_sticker_button_replace;
      case 0:
        return R.string.pesdk_sticker_button_add;
      case 7:
        return R.string.pesdk_sticker_button_delete;
      case 3:
        return R.string.pesdk_sticker_button_flipH;
      case 4:
        return R.string.pesdk_sticker_button_flipV;
      case 6:
        return R.string.pesdk_sticker_button_bringToFront;
      case 1:
      case 2:
        return R.string.pesdk_sticker_button_color;
      case 13:
        return R.string.pesdk_sticker_button_opacity;
      case 10:
        return R.string.pesdk_sticker_button_contrast;
      case 12:
        return R.string.pesdk_sticker_button_brightness;
      case 11:
        return R.string.pesdk_sticker_button_saturation;
      case 5:
        return R.string.pesdk_sticker_button_straighten;
      case 16:
        return R.string.pesdk_sticker_button_duration;
      case 8:
        // Modes 8 and 9 use the common redo and undo strings, which the text options use too.
        return R.string.pesdk_common_button_redo;
      case 9:
        return R.string.pesdk_common_button_undo;
      default:
        // The message includes the unknown mode; for example, 15 gives "Option not supported
        // id:15".
        throw new RuntimeException("Option not supported id:" + mode);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public final int getLayout() {
    // Declared final, so every sticker option, including the color subclass, uses the same list
    // layout.
    return R.layout.imgly_list_item_option;
  }

  @Override
  public boolean hasStaticThumbnail() {
    // Only the color subclass reports a non-static thumbnail, because its bitmap depends on its
    // color index.
    return !(this instanceof StickerColorOptionItem);
  }

  @Override
  public final boolean isSelectable() {
    // Only brightness, contrast, saturation and opacity (12, 10, 11, 13) are selectable, and the
    // method is final, so subclasses cannot change this.
    return mode == 12
      || mode == 10
      || mode == 11
      || mode == 13;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
