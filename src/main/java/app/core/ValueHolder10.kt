package app.core

open class ValueHolder10<T>(value: T) : BaseValueHolder() {

    /**
     * Wrapped once at construction; getHolder and getValue share this holder.
     */
    private val holder: Holder<T> = Holder.of(value)

    override fun getHolder(): ValueSource = holder
    // Method to get the underlying value
    fun getValue(): T = holder.get()
}
