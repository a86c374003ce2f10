/*
 * A list row that previews a font. It shows the shared preview text in the font's typeface, with
 * the item's name as a label. The font asset is resolved from the AssetConfig settings model both
 * when binding and when creating async data. The async path returns the typeface that
 * bindData(item, typeface) then applies. Clicks dispatch the item click before the selection.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.simplemobiletools.gallery.prp.R;

import app.asset.model.FontAsset;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.item.FontPreviewItem;

@Keep
public class FontPreviewViewHolder extends ItemAdapter.ItemViewHolder<FontPreviewItem, Typeface> implements View.OnClickListener {

  private final TextView textView;
  private final TextView labelView;
  private final View contentHolder;
  private AssetConfig assetConfig;

  @Keep
  public FontPreviewViewHolder(View itemView) {
    super(itemView);
    textView = (TextView) itemView.findViewById(R.id.text);
    labelView = (TextView) itemView.findViewById(R.id.label);
    contentHolder = itemView.findViewById(R.id.contentHolder);
    contentHolder.setOnClickListener(this);
    // The settings model is fetched once per holder and reused for every bind.
    assetConfig = getStateHandler().getSettingsModel(AssetConfig.class);
  }

  @Override
  public void bindData(FontPreviewItem item) {
    FontAsset fontAsset = item.resolve(assetConfig.getBuilder(FontAsset.class));

    // The typeface is set here only when the asset already has one. Otherwise the view keeps its
    // current typeface until the async typeface is bound.
    if (fontAsset.hasTypeface()) {
      textView.setTypeface(fontAsset.getTypeface());
    }
    textView.setText(FontAsset.previewText);
    labelView.setText(item.getName());
  }

  @Override
  public void bindData(FontPreviewItem item, Typeface async) {
    // The base implementation runs first, and then the loaded typeface replaces the one on the
    // preview text.
    super.bindData(item, async);
    textView.setTypeface(async);
  }

  @Override
  public Typeface createAsyncData(FontPreviewItem item) {
    FontAsset fontAsset = item.resolve(assetConfig.getBuilder(FontAsset.class));
    return fontAsset.getTypeface();
  }

  @Override
  public void onClick(View v) {
    // The order here is the reverse of the other view holders: the item click is sent before the
    // selection.
    dispatchOnItemClick();
    dispatchSelection();
  }

  @Override
  public void setSelectedState(boolean isSelected) {
    contentHolder.setSelected(isSelected);
  }
}
