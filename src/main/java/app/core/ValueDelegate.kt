/*
 * Property delegate forwarding every read and write of the delegated property to the wrapped
 * holder's value.
 */
package app.core

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ValueDelegate<T>(private val holder: ObservableValue2<T>): ReadWriteProperty<Any?, T> {

   override fun getValue(thisRef: Any?, property: KProperty<*>): T = holder.value

   override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
      holder.value = value
   }
}
