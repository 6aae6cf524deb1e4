/*
 * Lets subclasses wrap another ReadableSource2 and implement only the remaining methods. toString
 * shows the subclass name around the delegate's text.
 */
package fcku

import app.core.ReadableSource2

/** Forwards closing and the timeout to [delegate]. */
abstract class EaSPLG0oWRXVkYCl(delegate: ReadableSource2) : ReadableSource2 {
    val delegate: ReadableSource2 = delegate
    override fun timeout(): OpcKXa5GP8T9d1 = delegate.timeout()
    override fun close() {
        delegate.close()
    }

    override fun toString(): String {
        return javaClass.simpleName + "(" + delegate.toString() + ")"
    }
}
