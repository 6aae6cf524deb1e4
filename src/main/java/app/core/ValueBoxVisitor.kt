/*
 * Turns each ValueBox into a request for tags and cover art, and reports a count taken from the
 * global repeat-max config.
 */
package app.core

class ValueBoxVisitor : ItemVisitor, ValueSupplier {

  /**
   * The config is read again on each access, and toInt keeps only the low 32 bits of the long.
   */
  override val count: Int
    get() = ConfigKeys.globalRepeatMax.value().longValue().toInt()

  override fun apply(box: ValueBox<*>) = Operation.Request(box, ContentScope.TAGS_AND_COVER_ARTS)

  companion object {
    @JvmField
    val INSTANCE = ValueBoxVisitor()
    @JvmField
    val ALT_INSTANCE = ValueBoxVisitor()
  }
}
