/*
 * Edits the text of the selected text layer, or creates a new text layer, through a slide-in panel
 * with a multi-line input field. onAttached binds the views, fills the field, measures its font
 * and starts listening for global layout; the show animator then opens the soft keyboard. While
 * attached, onGlobalLayout fits the content area and the field's line count to the part of the
 * window left visible above the keyboard. onBeforeDetach slides the panel out, stops layout
 * tracking and hides the keyboard. When the panel is closed rather than hidden, it also writes the
 * text back to a layer, and onDetached keeps the typed text only when the panel was merely hidden.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.Keep

import com.simplemobiletools.gallery.prp.R

import app.asset.model.FontAsset
import config.TextStickerConfig
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.CanvasSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.model.state.UiStateText
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.utils.AnimatorEndListener
import math.MathUtils
import backend.opengl.geometry.RectPool
import license.SdkContext
import textutils.TextInputFilter
import textutils.TextMeasure
import kotlin.math.max

open class TextToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler),
        ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener {
    /**
     * Sticker config of the text layer selected at attach time, or null. On a final close with no
     * such layer, a newly built config replaces it.
     */
    var textConfig: TextStickerConfig? = null

    var panelView: View? = null
    var rootView: View? = null
    var textInputField: EditText? = null

    /**
     * Created in onAttached with the input field's typeface and size; onGlobalLayout reads its
     * font metrics, so layout passes must not reach that code before onAttached.
     */
    var textMeasure: TextMeasure? = null

    val assetConfig: AssetConfig

    val layerListSettings: LayerListSettings

    /**
     * Records whether a text layer was selected at attach time; on close it chooses between
     * updating that config and creating a new layer.
     */
    var hasTextConfig = false

    /**
     * Holds text typed before the panel was last hidden so reopening the panel restores it; takes
     * precedence over the selected layer's text.
     */
    var pendingText: String? = ""
    /**
     * True when the last detach was a real close rather than a hide; onDetached then clears
     * pendingText instead of saving the field's text.
     */
    private var closedForGood = false
    var contentView: View? = null
    var actionBar: View? = null
    var decorRootView: View? = null

    /**
     * Resolves the settings models once at construction: assetConfig supplies font assets and
     * layerListSettings supplies the selected layer and receives new layers.
     */
    init {
        stateHandler.getSettingsModel(UiConfigText::class.java)
        assetConfig = stateHandler.getSettingsModel(AssetConfig::class.java)
        layerListSettings = stateHandler.getSettingsModel(LayerListSettings::class.java)
    }

    /**
     * Fades the whole panel out while sliding it down by its own height over 300 ms.
     */
    final override fun createExitAnimator(panel: View): Animator {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(panel, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(panel, "translationY", 0f, panel.height.toFloat())
        )
        animatorSet.addListener(AnimatorEndListener(panel))
        animatorSet.duration = 300L
        return animatorSet
    }

    /**
     * Animates the inner rootView rather than the panel argument, so onAttached must have set
     * rootView first or the non-null assertions throw.
     */
    final override fun createShowAnimator(panel: View): Animator {
        val animatorSet = AnimatorSet()

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(rootView, "translationY", rootView!!.height.toFloat(), 0f)
        )
        animatorSet.addListener(AnimatorEndListener(rootView!!))
        animatorSet.duration = 300L
        // The cancelled flag makes the end callback hide the keyboard after a cancelled show, and
        // show it only after an uninterrupted one.
        animatorSet.addListener(object : Animator.AnimatorListener {
            var cancelled = false
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                showKeyboard(!cancelled)
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationStart(animation: Animator) {}
        })
        return animatorSet
    }

    /**
     * Undo history for this panel covers only LayerListSettings, where text layers are added,
     * removed and changed.
     */
    final override fun getHistorySettings() = arrayOf<Class<out Settings>>(LayerListSettings::class.java)

    final override fun getLayoutResource() = R.layout.imgly_panel_tool_text

    /**
     * Always removes this listener first, so enabling twice never registers it twice. Disabling
     * also resets the offsets that onGlobalLayout applied to the field and the action bar. Nothing
     * happens before panelView is set.
     */
    fun updateLayoutListener(enable: Boolean) {
        panelView?.let { panelView ->
            panelView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            if (enable) {
                panelView.viewTreeObserver.addOnGlobalLayoutListener(this)
            } else {
                textInputField!!.translationY = 0f
                actionBar?.apply {
                    translationY = 0f
                }
            }
        }
    }

    /**
     * Showing first requests focus from touch so the input method attaches to the field; hiding
     * uses the field's window token. Nothing happens while there is no field.
     */
    fun showKeyboard(show: Boolean) {
        textInputField?.let { editView ->
            val imm = SdkContext.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (show) {
                editView.requestFocusFromTouch()
                imm.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT)
            } else {
                imm.hideSoftInputFromWindow(editView.windowToken, 0)
            }
        }
    }

    final override fun onAttached(context: Context, rootView: View) {
        super.onAttached(context, rootView)
        panelView = rootView
        decorRootView = rootView.rootView
        actionBar = decorRootView?.findViewById(R.id.imglyActionBar)
        textInputField = rootView.findViewById(R.id.textInputField)
        this.rootView = rootView.findViewById(R.id.rootView)
        contentView = rootView.findViewById(R.id.contentView)

        // Text precedence: non-empty pendingText, then the selected layer's text, then empty.
        // Example: "Hi" typed, panel hidden, then reopened over a layer reading "Old" shows "Hi".
        val settings = layerListSettings.selectedLayer

        textConfig = (settings as? TextLayerSettings)?.stickerConfig

        hasTextConfig = textConfig != null

        val text = when {
            pendingText!!.isNotEmpty() -> pendingText
            textConfig != null -> textConfig!!.text
            else -> ""
        }

        textInputField!!.setText(text)
        // The field allows five lines of input and puts the cursor at the end. Assigning the
        // filters array replaces any existing filters with TextInputFilter alone.
        textInputField!!.setSingleLine(false)
        textInputField!!.setLines(5)
        textInputField!!.setSelection(textInputField!!.text.length)
        textInputField!!.filters = arrayOf<InputFilter>(TextInputFilter())

        updateLayoutListener(true)

        // The measuring paint copies the field's typeface and size, so line heights taken from its
        // metrics match the rendered text.
        val textMeasure = TextMeasure()
        this.textMeasure = textMeasure
        val fontPaint = textMeasure.paint
        fontPaint.typeface = textInputField!!.typeface
        fontPaint.textSize = textInputField!!.textSize
    }

    /**
     * Returns 300, the same figure as the slide-out duration below.
     */
    final override fun onBeforeDetach(rootView: View, justHidePanel: Boolean): Int {
        super.onBeforeDetach(rootView, justHidePanel)
        closedForGood = !justHidePanel

        // Slides the inner view from its current offset down by its measured height; the end
        // listener gets the panel root passed in.
        if (this.rootView != null) {
            AnimatorSet().apply {
                playTogether(
                        ObjectAnimator.ofFloat(this@TextToolPanel.rootView,
                                "translationY",
                                this@TextToolPanel.rootView!!.translationY,
                                this@TextToolPanel.rootView!!.measuredHeight.toFloat())
                )
                addListener(AnimatorEndListener(rootView))
                setDuration(300L)
                start()
            }
        }

        updateLayoutListener(false)
        showKeyboard(false)

        // A hide keeps every layer unchanged; only a real close applies the text.
        if (!justHidePanel) {
            textInputField?.let { inputTextField ->
                val text = inputTextField.text.toString().trim()
                val layer = layerListSettings.selectedLayer
                val textLayer: TextLayerSettings? = layer as? TextLayerSettings

                when {
                    text.trim().isEmpty() -> {
                        textLayer?.let(layerListSettings::removeLayer)
                    }
                    // The update path edits the existing config in place and dispatches the config
                    // event on the selected text layer, if there is one, so its listeners see the
                    // change.
                    hasTextConfig && textConfig != null -> {
                        textConfig!!.text = text

                        textLayer?.dispatchEvent("TextLayerSettings.CONFIG", false)
                    }
                    else -> {
                        // The creation path takes the font id stored in uiStateText.text. If none
                        // is stored, it uses the config default or the first fontList item and
                        // stores that id, and it throws when the list is empty.
                        val stateHandler = stateHandler
                        val uiStateText = stateHandler.getStateModel(UiStateText::class.java)
                        if (uiStateText.text == null) {
                            val config = uiStateText.config
                            var defaultFont = config.defaultFontIdValue
                            if (defaultFont == null) {
                                // Fall back to the first configured font and remember it as default
                                val firstItem: AbstractIdItem? = config.fontList.firstOrNull()
                                val firstFontId = firstItem?.itemIdentifier
                                config.defaultFontIdValue = firstFontId
                                if (firstFontId == null) {
                                    throw RuntimeException("The UiConfigText.fontList is empty, please provide at minimum one item or set UiConfigText.setDefaultFont(String id)")
                                }
                                defaultFont = firstFontId
                            }
                            uiStateText.text = defaultFont
                        }

                        val textAssetId = uiStateText.text!!
                        // Throws when the id does not resolve to a registered FontAsset.
                        val textAssetConfig = (assetConfig.getAsset(FontAsset::class.java, textAssetId)
                                ?: throw RuntimeException("No asset found with ID \"$textAssetId\" and type \"${FontAsset::class.java}\"")) as FontAsset


                        // Color, background and alignment fall back to config defaults and are
                        // written back into uiStateText, so later layers reuse the same choices.
                        uiStateText.fontColor = uiStateText.fontColor ?: uiStateText.config.getDefaultTextColor()
                        val fontColor = uiStateText.fontColor!!

                        uiStateText.backgroundColor = uiStateText.backgroundColor ?: uiStateText.config.getDefaultTextBackgroundColor()
                        val backgroundColor = uiStateText.backgroundColor!!

                        uiStateText.alignment = uiStateText.alignment ?: uiStateText.config.defaultTextAlignmentValue
                        val alignment = uiStateText.alignment

                        textConfig = TextStickerConfig(text, alignment, textAssetConfig, fontColor, backgroundColor)

                        val layerSettings = TextLayerSettings(textConfig!!)
                        val canvasSettings = stateHandler.getStateModel(CanvasSettings::class.java)

                        // With auto-selection on, the new layer is added and selected; otherwise
                        // it is only added and the history end state is saved.
                        if (canvasSettings.autoSelectSprites) {
                            layerListSettings.addLayer(layerSettings)
                            layerListSettings.setSelectedLayer(layerSettings)
                        } else {
                            layerListSettings.addLayer(layerSettings)
                            saveEndState()
                        }
                    }
                }
            }
        }

        return 300
    }

    /**
     * Keeps the typed text only after a hide, then resolves the action bar again from the panel's
     * root and clears its offset.
     */
    final override fun onDetached() {
        pendingText = if (closedForGood) "" else textInputField?.text?.toString()

        decorRootView = panelView?.rootView
        actionBar = decorRootView?.findViewById(R.id.imglyActionBar)
        actionBar?.translationY = 0f

    }


    //   ##############################
    // @section[Other Interfaces]
    //   ##############################

    final override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Every editor action, Enter included, closes the tool panel through UiStateMenu and
        // reports the event as consumed.
        stateHandler.getStateModel(UiStateMenu::class.java).closeToolPanel(false)
        return true
    }


    /**
     * cRect starts as the root view's on-screen bounds, intersected with the visible display
     * frame, which leaves the window area the keyboard does not cover.
     */
    final override fun onGlobalLayout() {
        panelView?.rootView?.let { currentView ->
            val cRect = RectPool.pool.acquire()
            val decorViewWindow = RectPool.obtain()
            val gXY = IntArray(2)
            currentView.getLocationOnScreen(gXY)
            var xPos = gXY[0]
            var yPos = gXY[1]
            cRect.set(xPos, yPos, xPos + currentView.width, gXY[1] + currentView.height)

            currentView.getWindowVisibleDisplayFrame(decorViewWindow)
            cRect.intersect(decorViewWindow)
            RectPool.recycle(decorViewWindow)

            val panelLocation = IntArray(2)
            panelView!!.getLocationOnScreen(panelLocation)
            yPos = panelLocation[1]
            if (yPos < cRect.top) {
                panelLocation[1] = yPos + cRect.top
            }

            textInputField?.let { editText ->
                actionBar?.let { actionBar ->
                    contentView?.let { contentView ->

                        val newKeyboardHeight = cRect.height() - actionBar.height
                        contentView.layoutParams.height = newKeyboardHeight
                        contentView.invalidate()

                        // Subtracting the current translation gives the bar's resting top, so
                        // repeated layout passes do not add up offsets.
                        val actionBarY: Float = if (actionBar != null) {
                            actionBar.getLocationOnScreen(gXY)
                            gXY[1] - actionBar.translationY
                        } else {
                            0f
                        }

                        val actionBarBottom = actionBarY + actionBar.height

                        // h is how far the bar's bottom reaches past the visible bottom; the bar
                        // is lifted by that much and never pushed down. Example: bottom 1900,
                        // visible bottom 1200 gives translationY -700.
                        val h = (actionBarBottom - cRect.bottom)

                        actionBar.translationY = -max(0f, h)

                        val actionBarTop = actionBarY + actionBar.translationY
                        val actionBarBottomMoved = actionBar.height + actionBarY + actionBar.translationY

                        val cRectCenter = cRect.centerY()
                        val actionTransYCenter = (actionBarTop + actionBarBottomMoved) / 2

                        // When the moved bar overlaps the visible rect, the rect is cut to exclude
                        // it. A bar in the upper half moves the rect's top to the bar's bottom;
                        // otherwise the rect's bottom moves to the bar's top.
                        if (cRect.contains(cRect.left, MathUtils.roundToInt(actionBarTop)) || cRect.contains(cRect.left, MathUtils.roundToInt(actionBarBottomMoved))) {
                            if (actionTransYCenter < cRectCenter) {
                                cRect.top = MathUtils.roundToInt(actionBarBottomMoved)
                            } else {
                                cRect.bottom = MathUtils.roundToInt(actionBarTop)

                            }
                        }

                        // Like the bar, the content view's resting top is its screen position
                        // minus its current translation.
                        val contentViewY = if (contentView != null) {
                            contentView.getLocationOnScreen(gXY)
                            gXY[1] - contentView.translationY
                        } else {
                            0f
                        }

                        // When the bar's resting top lies above the trimmed rect's center, the
                        // content is pushed down to start at the bar's bottom, and never moved up.
                        if (actionBarY < cRect.centerY())
                            contentView.translationY = max(0f, actionBarBottom - contentViewY)

                        // Lines fit = remaining height / (bottom - ascent), where ascent is
                        // negative, with at least one line. Example: 900 px over a 60 px line
                        // height gives 15 lines.
                        val textAreaHeight = cRect.height() - actionBar.height
                        val measure = textMeasure!!
                        // The font metrics are fetched from the paint on the first pass and cached
                        // on the TextMeasure.
                        var fontMetrics = measure.fontMetrics
                        if (fontMetrics == null) {
                            fontMetrics = measure.paint.fontMetrics
                            measure.fontMetrics = fontMetrics
                        }

                        val shouldBeLines = max(1, (textAreaHeight / (fontMetrics.bottom - fontMetrics.ascent)).toInt())

                        // Line counts are set only on change, because setting them requests
                        // another layout and so another pass of this callback.
                        if (shouldBeLines != editText.maxLines) {
                            editText.minLines = shouldBeLines
                            editText.maxLines = shouldBeLines
                        }
                    }
                }

            }
            RectPool.recycle(cRect)
        }
    }

}
