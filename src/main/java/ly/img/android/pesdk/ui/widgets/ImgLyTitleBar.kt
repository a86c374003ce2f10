/*
 * Shows the current menu title in an action bar and swaps titles with a fade-and-slide animation,
 * optionally showing an ImgLyTabBar instead of text. titleViews works as a stack: its last entry
 * is the current title, createTitleView pushes a new one, and setTitle animates from the top entry
 * to the new one. When the state handler is ready, the tab bar is wired to the view id from the
 * styled attribute, and a blank invisible title is pushed so setTitle has a starting view. Title
 * text comes from UiState's text looked up through UiState.findLabel.
 */
package ly.img.android.pesdk.ui.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import app.views.StateFrameLayout
import com.simplemobiletools.gallery.prp.R
import editor.LayoutInflaterProvider
import license.SdkContext
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.utils.AnimatorListenerAdapter
import res.Styleables

/**
 * A custom TitleBar that shows the menu action text or instead an [ImgLyTabBar]
 */
open class ImgLyTitleBar(
    context: Context, attrs: AttributeSet?
) : StateFrameLayout(context, attrs, 0) {
    /**
     * Lazy, so the state handler is first read on a title update rather than during construction.
     */
    private val uiState by lazy { stateHandler.get(UiState::class.java) }
    private val menuState by lazy { stateHandler.get(UiStateMenu::class.java) }

    val inflater: LayoutInflater = (if (context is LayoutInflaterProvider) {
        context.getThemedLayoutInflater(0)
    } else {
        LayoutInflater.from(ContextThemeWrapper(context, 0))
    }).also { it.inflate(R.layout.imgly_widget_actionbar, this) }

    private var tabContent: TabPagerView? = null

    val titleViews: ArrayList<View> = ArrayList()
    private var firstUpdate = true

    val titleBox: ViewGroup? = findViewById(R.id.actionBarTitleBox)
    val tabBar: ImgLyTabBar? = findViewById(R.id.tabBar)

    private val tabContentResId: Int

    init {
        val styledAttributes = context.theme.obtainStyledAttributes(attrs, Styleables.ImgLyTitleBar, 0, 0)
        // Attribute index 0 names the tab content view; 0 means no tab bar is wired.
        tabContentResId = styledAttributes.getResourceId(0, 0)
        styledAttributes.recycle()
    }

    /**
     * The view with that id under rootView must be a TabPagerView or this throws. The tab bar goes
     * to the bottom of the stack and the blank title is pushed above it.
     */
    override fun onStateHandlerReady(stateHandler: StateHandler) {
        if (tabContentResId != 0 && tabBar != null) {
            val newTab = rootView.findViewById<View>(tabContentResId) as? TabPagerView
                ?: throw RuntimeException("Only ImgLyTabContentHolder is supported for as tabContent.")
            tabContent = newTab
            tabBar.tabContentHolder = newTab
            titleViews.add(0, tabBar)
        }

        createTitleView(false).let {
            (it as? TextView)?.text = ""
            it.visibility = View.INVISIBLE
        }
    }

    /**
     * The tab bar is reused and pushed again with its alpha restored, not inflated anew. New text
     * views go to the front of titleBox. Without a titleBox, a detached TextView is returned and
     * not pushed.
     */
    fun createTitleView(useTabBar: Boolean): View {
        val tabPager = tabContent
        val titleViewStack = titleViews

        if (useTabBar && tabBar != null && tabPager != null) {
            titleViewStack.add(tabBar)
            tabBar.alpha = 1f
            return tabBar
        }

        if (titleBox == null) {
            return TextView(context)
        }

        val inflate = inflater.inflate(R.layout.imgly_widget_actionbar_title, titleBox, false) as TextView
        titleBox.addView(inflate, 0)

        titleViewStack.add(inflate)
        return inflate
    }

    /**
     * Mode 1 slides the old view down by half the height while the new one enters from above; mode
     * 2 is the reverse. For a height of 120, the offsets are ±60.
     */
    fun animateSwap(from: View, to: View, mode: Int) {

        val ts = height.toFloat()
        val audioAnimSet = AnimatorSet()
        when (mode) {
            1 -> audioAnimSet.playTogether(
                ObjectAnimator.ofFloat(from, "alpha", from.alpha, 0.0f),
                ObjectAnimator.ofFloat(to, "alpha", 0.0f, to.alpha),
                ObjectAnimator.ofFloat(from, "translationY", from.translationY, ts / 2f),
                ObjectAnimator.ofFloat(to, "translationY", -ts / 2f, 0f)
            )

            2 -> audioAnimSet.playTogether(
                ObjectAnimator.ofFloat(from, "alpha", from.alpha, 0.0f),
                ObjectAnimator.ofFloat(to, "alpha", 0.0f, to.alpha),
                ObjectAnimator.ofFloat(from, "translationY", from.translationY, -ts / 2f),
                ObjectAnimator.ofFloat(to, "translationY", ts / 2f, 0f)
            )
        }

        // Set after the animators were built, so the fade-in still ends at the alpha the view had
        // before.
        to.alpha = 0f
        audioAnimSet.addListener(AnimatorListenerAdapter(RemoveTitleViewAction(this, from)))
        audioAnimSet.interpolator = AccelerateDecelerateInterpolator()
        audioAnimSet.duration = 500
        audioAnimSet.start()
    }

    /**
     * Uses the label's string resource when its id is non-zero, otherwise its plain label; the tab
     * bar is requested when the menu has at most one item. Does nothing if there is no text or no
     * matching label.
     */
    fun showTitleFromState() {
        val currentUiState = uiState

        currentUiState.text?.let { UiState.findLabel(it) }
            ?.let { mConfig ->
                val labelResId = mConfig.labelResId

                setTitle(
                    if (labelResId != 0) SdkContext.resources.getString(labelResId) else mConfig.label,
                    false,
                    menuState.items.size <= 1
                )
            }
    }

    /**
     * Same as showTitleFromState but passes animate = true, which selects swap mode 2.
     */
    fun showTitleFromStateAnimated() {
        val currentUiState = uiState

        currentUiState.text?.let { UiState.findLabel(it) }
            ?.let { mConfig ->
                val labelResId = mConfig.labelResId

                setTitle(
                    if (labelResId != 0) SdkContext.resources.getString(labelResId) else mConfig.label,
                    true,
                    menuState.items.size <= 1
                )
            }
    }

    fun setTitle(title: String?, animate: Boolean, useTabBar: Boolean) {
        if (titleBox == null) {
            // Nothing to show without an R.id.actionBarTitleBox
            return
        }
        val titleViewStack = titleViews
        // titleViews must not be empty here, so onStateHandlerReady has to run before the first
        // title is set.
        val from = titleViewStack[titleViewStack.size - 1]

        // The first call fills the blank view in place without animating. If the tab bar is on top
        // and requested again, from and to are the same view and no swap runs.
        val to = if (firstUpdate) {
            firstUpdate = false
            from
        } else {
            createTitleView(useTabBar)
        }

        (to as? TextView)?.text = title
        to.visibility = View.VISIBLE

        if (from != to) {
            animateSwap(from, to, if (animate) 2 else 1)
        }
    }
}
