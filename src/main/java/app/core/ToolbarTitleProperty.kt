/*
 * Property reference to ActionState.toolbarTitle, shared as the singleton INSTANCE; get casts its
 * receiver to ActionState.
 */
package app.core

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

internal class ToolbarTitleProperty : PropertyReference1Impl(
   ActionState::class.java,
   "toolbarTitle",
   "getToolbarTitle()Ljava/lang/String;",
   0
) {

   override fun get(receiver: Any?): Any? = (receiver as ActionState).toolbarTitle

   companion object {
      @JvmField
      val INSTANCE: KProperty1<*, *> = ToolbarTitleProperty()
   }
}
