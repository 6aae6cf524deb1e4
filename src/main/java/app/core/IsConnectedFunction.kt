/*
 * Function reference to ConnectionState.isConnected that returns true only when the state equals
 * CONNECTED; null yields false.
 */
package app.core

object IsConnectedFunction : Function1<Any?, Any>, FunctionReference(
    arity = 1,
    type = ConnectionState::class.java,
    name = "isConnected",
    signature = "isConnected()Z",
    flags = 0
) {

    override fun invoke(state: Any?): Any {
        return state as ConnectionState? == ConnectionState.CONNECTED
    }
}
