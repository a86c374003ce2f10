/*
 * Keeps a page index and a title list that follow the child views. Each added child gets a TabItem
 * at its child index, and only the child at the current page is visible. setPage checks the range,
 * switches visibility across all children and then notifies the optional tab listener.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.views.BaseLayout;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Pager whose page count is its child count: it shows the child of the current page; each child's
 * tag is its page title.
 */
public final class TabPagerView extends BaseLayout {
	public Function0<Unit> tabListener;
	private final List<TabItem> pageTitles = new ArrayList<>();
	private int page = 0;

	public final List<TabItem> getPageTitles() {
		return pageTitles;
	}

	public final int getPageCount() {
		return this.getChildCount();
	}

	public final int getPage() {
		return page;
	}

	public final void setPage(int newIndex) {
		// The valid range is 0 to child count minus one. With no children, every index throws, for
		// example setPage(0) on an empty pager.
		if (newIndex < 0 || newIndex >= getPageCount()) {
			throw new IndexOutOfBoundsException("page " + newIndex + " of " + getPageCount());
		}
		page = newIndex;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(i == newIndex ? View.VISIBLE : View.GONE);
		}
		if (tabListener != null) {
			tabListener.invoke();
		}
	}

	@Override
	public final void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// Both add paths record a title, so a child added through either one appears in
		// pageTitles.
		addPageTitle(child);
	}

	@Override
	public final boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
		boolean added = super.addViewInLayout(child, index, params, preventRequestLayout);
		addPageTitle(child);
		return added;
	}

	private void addPageTitle(View child) {
		// Inserting at the child's own index keeps titles in child order. A null tag becomes the
		// text "null" through String.valueOf.
		pageTitles.add(indexOfChild(child), new TabItem(String.valueOf(child.getTag())));
		// A new child is visible only if its index equals the current page.
		child.setVisibility(indexOfChild(child) == page ? View.VISIBLE : View.GONE);
	}

	public final Function0<Unit> getTabListener() {
		return this.tabListener;
	}

	public final void setTabListener(Function0<Unit> tabListener) {
		this.tabListener = tabListener;
	}

	public TabPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
