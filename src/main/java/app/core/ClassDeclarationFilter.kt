/*
 * Predicate over Conductor values that is true only for DECLARATION kinds whose containing
 * DeclarationRef the resolver's descriptorResolver reports as included.
 */
package app.core

class ClassDeclarationFilter(private val resolver: ClassResolverHolder) :
    Function1<Conductor, Boolean> {

    override fun invoke(descriptor: Conductor): Boolean {
        return kotlin.run {
            if (descriptor.kind == Conductor.Kind.DECLARATION) {
                val classRef = descriptor.containing() as DeclarationRef
                resolver.descriptorResolver.isIncluded(classRef)
            } else {
                false
            }
        }
    }
}
