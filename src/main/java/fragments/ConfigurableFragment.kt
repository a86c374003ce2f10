package fragments

/** A fragment the sticker tool prepares before it shows it (or shows it again). */
interface ConfigurableFragment {
    /**
     * Runs before every showing, including repeats, so it must allow being called again.
     */
    fun prepare()
}
