/*
 * Type-constructor matcher: equal constructors match at once, two type-parameter declarations are
 * delegated to matchParameters with the strictOrder flag and a callback, and any other pair fails.
 */
package app.core

class ExpressionComparator(val strictOrder: Boolean, val left: CallableDescriptor, val right: CallableDescriptor) : TypeMatcher.Matcher {

   override fun matches(t1: TypeConstructor, t2: TypeConstructor): Boolean {
      if (t1 == t2) return true

      val declaration1 = t1.declaration
      val declaration2 = t2.declaration
      if (declaration1 is TypeParameter && declaration2 is TypeParameter) {
         return UiUtils.emptyMarker.matchParameters(declaration1, declaration2, strictOrder, ComparatorCallback(this))
      }

      return false
   }
}
