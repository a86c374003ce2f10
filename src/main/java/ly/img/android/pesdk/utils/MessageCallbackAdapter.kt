/*
 * Adapts a Kotlin lambda to Handler.Callback; its Boolean result tells the Handler whether the
 * message was handled.
 */
package ly.img.android.pesdk.utils

import android.os.Handler
import android.os.Message

class MessageCallbackAdapter(private val function: (Message) -> Boolean) : Handler.Callback {
    override fun handleMessage(message: Message): Boolean {
        return function.invoke(message)
    }
}
