package app.core

class ValueDelegate(private val holder: ObservableValue2): PropertyAccessor<Any?, Any?> {

   /**
    * Both accessors ignore thisRef and property and forward to holder.value.
    */
   override fun getValue(thisRef: Any?, property: ValueHolder18<*>): Any? = holder.value

   override fun setValue(thisRef: Any?, property: ValueHolder18<*>, value: Any?) {
      holder.value = value
   }
}
