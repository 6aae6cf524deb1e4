/*
 * Reads two states at call time and emits them as one pair.
 */
package app.core

class PairEmitAction(val output: Output<Pair<String, String>>,
                     val left: State<String?>,
                     val right: State<String?>) : () -> Unit {

    override fun invoke(): Unit {
        emitPair()
    }

    fun emitPair() {
        val localLeft = left.value
        val localRight = right.value

        // Emits only when both are set: left "a" with right null emits nothing.
        if (localLeft != null && localRight != null) {
            output.emit(localLeft to localRight)
        }
    }
}
