/*
 * Sets up a vertical grid list whose column count comes from the available width divided by a
 * minimum column width, which is read from the GRID_LIST_VIEW styleable or defaults to 48 dp. The
 * view starts with a placeholder adapter, has item animations switched off, and drops its adapter
 * when detached. The inner layout manager sets its span count on the first layout pass where the
 * view has a nonzero size.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.Styleables;
import ly.img.android.pesdk.ui.adapter.PlaceholderAdapter;

public class GridListView extends RecyclerView {

    public GridListView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public GridListView(Context context, AttributeSet set, int defStyle) {
        super(context, set, 0);

        TypedArray attr = null;
        if (set != null) {
            Context attrContext = context;

            // Attributes are read only when the view is inflated with an attribute set; a
            // programmatic construction keeps the -1 sentinel.
            attr = attrContext.getTheme().obtainStyledAttributes(set, Styleables.GRID_LIST_VIEW, 0, 0);
        }
        int minColumnWidth = -1;
        if (attr != null) {
            // -1 when the attribute is absent, which the layout manager replaces with its 48 dp
            // default.
            minColumnWidth = attr.getDimensionPixelSize(0, -1);
        }

        setHasFixedSize(true);
        // Set before the layout manager, so the list always has an adapter until a real one
        // replaces it.
        setAdapter(new PlaceholderAdapter());

        GridAutofitLayoutManager lm = new GridAutofitLayoutManager(getContext(), minColumnWidth);

        lm.setOrientation(LinearLayoutManager.VERTICAL);

        setLayoutManager(lm);
        setItemAnimator(null);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Releasing the adapter on detach means it must be set again if the view is reattached.
        setAdapter(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }

    public class GridAutofitLayoutManager extends GridLayoutManager {
        public int columnWidth;
        public boolean needsSpanUpdate = true;

        /**
         * Constructor
         *
         * @param context     The used context of the view.
         * @param columnWidth The minimum size of a column. Should be set to minimum view size.
         */
        public GridAutofitLayoutManager(Context context, int columnWidth) {
            // Starts with one span; the real count is set during layout once the width is known.
            super(context, 1);
            if (columnWidth <= 0) {
                Resources r = context.getResources();
                // Example: at density 3 the 48 dp default becomes 144 px.
                columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, r.getDisplayMetrics());
            }

            // The field is still 0 here, so any positive width is stored and flags a span update.
            if (columnWidth > 0 && columnWidth != this.columnWidth) {
                this.columnWidth = columnWidth;
                needsSpanUpdate = true;
            }
        }

        @Override
        public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            int width = getWidth();
            int height = getHeight();
            // Skips the computation until the view has been measured, keeping the flag set for a
            // later pass; once done the flag is cleared, so later size changes keep this span
            // count.
            if (needsSpanUpdate && columnWidth > 0 && width > 0 && height > 0) {
                int totalSpace;
                if (getOrientation() == LinearLayoutManager.VERTICAL) {
                    totalSpace = width - getPaddingRight() - getPaddingLeft();
                } else {
                    totalSpace = height - getPaddingTop() - getPaddingBottom();
                }
                // Example: width 1080 with no padding and 144 px columns gives 7 spans; at least
                // one span is kept even when the column is wider than the space.
                int spanCount = Math.max(1, totalSpace / columnWidth);
                setSpanCount(spanCount);
                needsSpanUpdate = false;
            }
            super.onLayoutChildren(recycler, state);
        }
    }
}
