package ly.img.android.pesdk.backend.model.state.manager

/**
 * An object that works with the editor's StateHandler once it is bound to it.
 */
interface StateHandlerOwner {
    var stateHandler: StateHandler

    /**
     * The default only stores the handler; an override can do more work on binding.
     */
    fun bindStateHandler(stateHandler: StateHandler) {
        this.stateHandler = stateHandler
    }
}
