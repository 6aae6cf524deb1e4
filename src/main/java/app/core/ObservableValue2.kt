package app.core

interface ObservableValue2<T>
{
    var value: T

    fun reset()

    val snapshot: ChangelogSource<T>

    /**
     * Takes T?, so null can be passed even when T is non-null.
     */
    fun setDefault(value: T?)

    val observer: ValueStream<T>

    val isActive: Boolean
    val provider: PropertyAccessor<Any?, T>
}
