/*
 * Implements a type constructor that is never nullable and has no classifier, arguments or
 * supertypes. Substitution returns it unchanged.
 */
package app.core

class IntegerValueTypeConstructor : TypeConstructor {
  override fun isMarkedNullable(): Boolean {
    return false
  }

  override fun getDeclarationDescriptor(): AbstractDescriptor {
    // Always throws, so callers must not ask this constructor for its declaration descriptor.
    throw NullPointerException()
  }

  override fun getClassifierDescriptor(): ClassifierDescriptor? {
    return null
  }

  override fun substitute(substitutor: MediaVisitor?): TypeConstructor = this

  /**
   * Returns null here, while getSupertypes returns an empty list.
   */
  override fun getArguments(): Collection<KotlinType?>? = null

  override fun getSupertypes(): List<TypeParameter?>? {
    return emptyList()
  }

  override fun toString(): String {
    return "IntegerValueType(0)"
  }

}
