/*
 * Combines an input data holder and a result supplier for one value type.
 */
package app.core

interface ObservableValue<V> : InputDataHolder<V>, ResultSupplier<V>
