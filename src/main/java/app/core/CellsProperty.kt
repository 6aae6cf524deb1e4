/*
 * Property reference object that reads the cells list from a DetailStateCopy.
 */
package app.core

object CellsProperty : PropertyGetterReference(DetailStateCopy::class.java, "cells", "getCells()Ljava/util/List;", 0) {
      public override fun get(receiver: Any): Any? {
         return (receiver as DetailStateCopy).cells
      }
   }
