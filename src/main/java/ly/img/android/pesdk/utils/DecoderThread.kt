package ly.img.android.pesdk.utils

/**
 * A thread that runs [loop] with its own [gate]: the loop runs while the gate is enabled and waits on
 * the gate's lock between passes; [wake] ends such a wait at once.
 */
class DecoderThread(name: String, private val loop: (SignalGate) -> Unit) : Thread(name) {
    val gate = SignalGate()

    override fun run() = loop(gate)

    /**
     * notifyAll needs the lock's monitor, so it is taken here; every waiter on the gate wakes.
     */
    fun wake() = synchronized(gate.lock) { (gate.lock as Object).notifyAll() }
}
