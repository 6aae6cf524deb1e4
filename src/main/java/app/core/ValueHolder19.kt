/*
 * A sealed wrapper whose only subclass carries a ParcelableSelection value.
 */
package app.core

sealed class ValueHolder19 {

    class ValueHolderImpl(val value: ParcelableSelection) : ValueHolder19()
}
