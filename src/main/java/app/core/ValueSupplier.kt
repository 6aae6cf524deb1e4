/*
 * Returns the same Payload given at construction on every invoke.
 */
package app.core

class ValueSupplier(val value: Payload): ResultSupplier<Payload> {
    override fun invoke() = value
}
