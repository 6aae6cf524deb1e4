/*
 * Property reference to ManualBatchTagSearchState.savingButtonEnabled, shared as the singleton
 * INSTANCE; get casts its receiver and throws ClassCastException for any other type.
 */
package app.core

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class SavingButtonEnabledProperty : PropertyReference1Impl(
   ManualBatchTagSearchState::class.java,
   "savingButtonEnabled",
   "getSavingButtonEnabled()Z",
   0
) {

   override fun get(receiver: Any?): Any? = (receiver as ManualBatchTagSearchState).savingButtonEnabled

   companion object {
      @JvmField
      val INSTANCE: KProperty1<*, *> = SavingButtonEnabledProperty()
   }
}
