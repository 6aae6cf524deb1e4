/*
 * Reflective property reference that casts its receiver to SettingsState and returns cells.
 */
package app.core

object CellsProperty3 : PropertyReference1(SettingsState::class.java, "cells", "getCells()Ljava/util/List;", 0) {
   public override fun get(receiver: Any): Any {
      return (receiver as SettingsState).cells
   }
}
