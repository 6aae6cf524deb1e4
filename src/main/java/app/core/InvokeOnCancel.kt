/*
 * Adapts a lambda to an ErrorCallback: onError and invoke both pass the cause to it, and toString
 * shows its type and identity.
 */
package app.core

class InvokeOnCancel(
        @JvmField
        val handler: ((Throwable?) -> Unit)
) : ErrorCallback() {

    override fun onError(cause: Throwable) = handler.invoke(cause)

    override fun invoke(cause: Throwable?) = handler.invoke(cause)
    override fun toString() = "InvokeOnCancel[${handler.typeName()}@${identityHex()}]"
}
