/*
 * Declares a resettable value that can be read once as a Single, streamed as an Observable, or
 * used as a delegated property.
 */
package app.core

import io.reactivex.Observable
import io.reactivex.Single
import kotlin.properties.ReadWriteProperty

interface ObservableValue2<T>
{
    var value: T

    fun reset()

    val snapshot: Single<T>

    fun setDefault(value: T)

    val observer: Observable<T>

    val isActive: Boolean
    val provider: ReadWriteProperty<Any?, T>
}
