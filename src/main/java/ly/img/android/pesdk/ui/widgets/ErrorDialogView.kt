/*
 * Popup that inflates an error dialog layout into itself, sets its title and content text, adds
 * itself to a given container and fades in. The agree button and the background share one click
 * listener. show works once per instance, because container stays set after the first call.
 */
package ly.img.android.pesdk.ui.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.datepicker.ErrorDialogClickListener
import com.simplemobiletools.gallery.prp.R

class ErrorDialogView(context: Context) : RelativeLayout(context, null, 0) {

    /**
     * Called back with true when the dialog is acknowledged.
     */
    var callback: BooleanCallbackWrapper? = null

    /**
     * Non-null once shown, which makes later show calls return early.
     */
    private var container: ViewGroup? = null

    init {
        val agreedClickListener = ErrorDialogClickListener(9, this)
        View.inflate(context, R.layout.imgly_popup_error_dialog, this).apply {
            findViewById<View>(R.id.agreeButton)!!.setOnClickListener(agreedClickListener)
            findViewById<View>(R.id.notificationBackground)!!.setOnClickListener(agreedClickListener)
        }
    }

    fun show(headline: String?, content: String?, container: View?) {
        // Return if already attached to a view container
        if (this.container != null) {
            return
        }

        // Unchecked cast: a null or non-ViewGroup container throws here, before any text is set.
        val group = container as ViewGroup

        // Setup views with values
        findViewById<TextView>(R.id.titleText)?.text = headline
        findViewById<TextView>(R.id.contentText)?.text = content

        this.id = R.id.confirmDialogId
        group.addView(this)

        // Remember the container this View is attached to
        this.container = group

        // Starting at 0 makes the animator below, which reads this alpha as its start value, fade
        // from 0 to 1.
        alpha = 0f

        AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(this@ErrorDialogView, "alpha", alpha, 1f)
            )
            duration = 300
        }.start()
    }
}
