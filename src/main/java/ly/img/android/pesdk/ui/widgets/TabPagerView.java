package ly.img.android.pesdk.ui.widgets;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import indexing.CollectionUtils2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import layouts.BaseLayout;

/**
 * Pager whose page count is its child count; setting a page or adding a child throws after the
 * index check.
 */
public final class TabPagerView extends BaseLayout {
	public Function0<Unit> tabListener;

	public final List<TabItem> getPageTitles() {
		return null;
	}

	public final int getPageCount() {
		return this.getChildCount();
	}

	public final int getPage() {
		return 0;
	}

	public final void setPage(int newIndex) {
		CollectionUtils2.checkIndex(newIndex, null);
		throw null;
	}

	@Override
	public final void addView(View child, int index, ViewGroup.LayoutParams params) {
		// The child is added before the throw, so it stays in the view tree.
		super.addView(child, index, params);
		final Unit unit = Unit.INSTANCE;
		CollectionUtils2.checkIndex(0, null);
		throw null;
	}

	@Override
	public final boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
		super.addViewInLayout(child, index, params, preventRequestLayout);
		CollectionUtils2.checkIndex(0, null);
		throw null;
	}

	public final Function0<Unit> getTabListener() {
		return this.tabListener;
	}

	public final void setTabListener(Function0<Unit> tabListener) {
		this.tabListener = tabListener;
	}

	protected TabPagerView() {
		super(null, null);
	}
}
