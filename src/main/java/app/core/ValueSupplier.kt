package app.core

class ValueSupplier(val value: Payload): ResultSupplier {
    /**
     * Returns the same value captured at construction on every call.
     */
    override fun invoke() = value
}
