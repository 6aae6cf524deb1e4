/*
 * Property reference to patternVariableCells on RenamingPatternCreationState, shared as the single
 * INSTANCE. get throws ClassCastException for any other receiver type.
 */
package app.core

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

class PatternVariableCellsRef : PropertyReference1Impl(RenamingPatternCreationState::class.java, "patternVariableCells", "getPatternVariableCells()Ljava/util/List;", 0) {
  
  public override fun get(receiver: Any?): Any? {
    return (receiver as RenamingPatternCreationState).patternVariableCells
  }
  
  companion object {
    
    @JvmField
    val INSTANCE: KProperty1<*, *> = PatternVariableCellsRef()
  }
}
