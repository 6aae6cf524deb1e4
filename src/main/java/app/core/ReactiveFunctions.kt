/*
 * Implements two callbacks: an Exceeded check on Limits and object creation through
 * ReactiveFactory.
 */
package app.core

class ReactiveFunctions : ItemVisitor, Creator {
  /**
   * Any argument that is not a Limits fails the cast.
   */
  override fun wrapInstanceCheck(o: Any): Any = FlagValue((o as Limits) is Limits.Exceeded)
 override fun create(): Any {
   val defaults = ConfigKeys.DEFAULT
   return ReactiveFactory.provider.create().build()
 }

  companion object {
    @JvmField val FIRST_INSTANCE = ReactiveFunctions()
    @JvmField val SECOND_INSTANCE = ReactiveFunctions()
  }
}
