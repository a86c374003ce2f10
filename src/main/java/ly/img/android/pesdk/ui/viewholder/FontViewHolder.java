package ly.img.android.pesdk.ui.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.simplemobiletools.gallery.prp.R;

import app.asset.model.FontAsset;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.item.FontItem;

/**
 * Shows a font item's name in its own font; a typeface that is not loaded yet comes with the async
 * data.
 */
@Keep
public class FontViewHolder extends ItemAdapter.ItemViewHolder<FontItem, Typeface> implements View.OnClickListener {

  private final TextView labelView;
  private final View contentHolder;
  private final AssetConfig assetConfig;

  @Keep
  public FontViewHolder(View itemView) {
    super(itemView);
    labelView = (TextView) itemView.findViewById(R.id.label);
    contentHolder = itemView.findViewById(R.id.contentHolder);
    contentHolder.setOnClickListener(this);
    assetConfig = getStateHandler().getSettingsModel(AssetConfig.class);
  }

  @Override
  public void bindData(FontItem item) {
    FontAsset fontAsset = item.resolve(assetConfig.getBuilder(FontAsset.class));
    // A loaded typeface is applied at once. Otherwise a reused holder keeps its previous typeface
    // until the async one arrives.
    if (fontAsset != null && fontAsset.hasTypeface()) {
      labelView.setTypeface(fontAsset.getTypeface());
    }
    labelView.setText(item.getName());
  }

  @Override
  public void bindData(FontItem item, Typeface async) {
    super.bindData(item, async);
    labelView.setTypeface(async);
  }

  @Override
  public Typeface createAsyncData(FontItem item) {
    // Returns null when the font cannot be resolved.
    FontAsset fontAsset = item.resolve(assetConfig.getBuilder(FontAsset.class));
    return fontAsset != null ? fontAsset.getTypeface() : null;
  }

  @Override
  public void onClick(View v) {
    // Selection is dispatched before the click.
    dispatchSelection();
    dispatchOnItemClick();
  }

  @Override
  public void setSelectedState(boolean isSelected) {
    contentHolder.setSelected(isSelected);
  }
}
