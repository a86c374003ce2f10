package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalListView extends RecyclerView {

  /**
   * Constructor used when the view is inflated from an xml layout.
   *
   * @param context the context
   * @param attrs   the attributes from xml layout
   */
  public VerticalListView(Context context, AttributeSet attrs) {
    // Inflation from xml ends up in the three-argument constructor.
    this(context, attrs, 0);
  }

  public VerticalListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, 0);
    // An empty adapter is set at once, so the list has an adapter before a real one is supplied.
    setAdapter(new EmptyAdapter());
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    setLayoutManager(layoutManager);
  }
}
