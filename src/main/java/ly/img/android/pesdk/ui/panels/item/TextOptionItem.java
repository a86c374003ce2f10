/*
 * Maps a text tool mode number to a panel option: a public table supplies the title, which quick
 * options also use, and a private table supplies the icon. Text options are never selectable. The
 * alignment subclass is marked as having no static thumbnail because its icon follows the current
 * alignment.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * Option item of the text tool.
 */
public class TextOptionItem extends OptionItem2 {

  public final static Parcelable.Creator<TextOptionItem> CREATOR = new Parcelable.Creator<TextOptionItem>() {
    @Override
    public TextOptionItem createFromParcel(Parcel in) {
      return new TextOptionItem(in);
    }

    @Override
    public TextOptionItem[] newArray(int size) {
      return new TextOptionItem[size];
    }
  };

  public TextOptionItem(int mode) {
    // The title is looked up first, so an unknown mode throws before any icon source is built.
    super(mode, getTitleResId(mode), ImageSource.create(getIconResId(mode)));
  }

  public TextOptionItem(Parcel in) {
    super(in);
  }

  // Modes without a static icon get 0.
  private static int getIconResId(int mode) {
    switch (mode) {
      case 9:
        return R.drawable.imgly_icon_delete;
      case 8:
        return R.drawable.imgly_icon_option_bring_to_front;
      case 2:
        return R.drawable.imgly_icon_font;
      case 6:
        return R.drawable.imgly_icon_option_flip_horizontal;
      case 7:
        return R.drawable.imgly_icon_option_flip_vertical;
      case 13:
        return R.drawable.imgly_icon_option_sprite_duration;
      default:
        // Modes 3, 4 and 5 end up here; their subclasses render their own thumbnails.
        return 0;
    }
  }

  /**
   * Public so that the quick option items reuse the same titles.
   */
  public static int getTitleResId(int mode) {
    switch (mode) {
      case 9:
        return R.string.pesdk_text_button_delete;
      case 8:
        return R.string.pesdk_text_button_bringToFront;
      case 2:
        return R.string.pesdk_text_button_font;
      case 12:
        return R.string.pesdk_common_button_redo;
      case 11:
        return R.string.pesdk_common_button_undo;
      case 6:
        return R.string.pesdk_text_button_flipH;
      case 7:
        return R.string.pesdk_text_button_flipV;
      case 10:
        return R.string.pesdk_text_button_straighten;
      case 5:
        return R.string.pesdk_text_button_alignment;
      case 3:
        return R.string.pesdk_text_button_color;
      case 4:
        return R.string.pesdk_text_button_backgroundColor;
      case 0:
        return R.string.pesdk_text_button_add;
      case 1:
        return R.string.pesdk_text_button_edit;
      case 13:
        return R.string.pesdk_text_button_duration;
      default:
        // No message is attached, so an unknown mode such as 14 fails with a bare
        // RuntimeException.
        throw new RuntimeException();
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_option;
  }

  @Override
  public Bitmap getThumbnailBitmap(int size) {
    return getThumbnailBitmap();
  }

  @Override
  public boolean hasStaticThumbnail() {
    // Only the alignment subclass is excluded here; the color subclass overrides this method
    // itself.
    return !(this instanceof TextAlignOptionItem);
  }

  @Override
  public final boolean isSelectable() {
    // Declared final, so no text option, subclasses included, can be selected.
    return false;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
