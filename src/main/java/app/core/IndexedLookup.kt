/*
 * Type substitution over parallel key and value arrays: a type-parameter type is replaced by the
 * value at its own index; non-parameter types get null.
 */
package app.core

class IndexedLookup(
   private val keys: Array<TypeParameter>,
   private val values: Array<KotlinType2>,
   private val isMapped: Boolean
): TypeSubstitution() {

   constructor(keys: List<TypeParameter>, values: List<KotlinType2>) :
         this(keys.toTypedArray(), values.toTypedArray(), false)

   override fun isMapped(): Boolean = isMapped
   override fun isComposite(): Boolean = values.isEmpty()

   override fun findSubstitute(type: KotlinType): KotlinType2? {
      val declaration = type.constructor.declaration
      if (declaration !is TypeParameter) return null

      val index = declaration.index()
      // Rejects indexes past the key array and same-index parameters whose name differs from the
      // stored key.
      if (index >= keys.size || keys[index].name() != declaration.name()) return null

      return values[index]
   }
}
