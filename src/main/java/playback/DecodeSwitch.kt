package playback

/** Whether a decoder should decode and play now; set from any thread. */
class DecodeSwitch(@Volatile var isOn: Boolean) {
    /**
     * The property is volatile, so a value set here is seen at once by the decoding thread.
     */
    fun set(on: Boolean) {
        isOn = on
    }
}
