/*
 * Describes a Java type parameter to the Kotlin type system. It is invariant, not reified, has no
 * source element, and resolves its upper bounds from the Java declaration. Its type constructor
 * comes from LazyTypeParameterInfo.
 */
package app.core

internal class TypeParameterLazy(
    private val c: LazyJavaResolverContext,
    private val javaTypeParameter: JavaTypeParameter,
    index: Int,
    containingDeclaration: DeclarationDescriptor,
) :
    TypeParameterDescriptorImpl(

        c.moduleContext.storageManager, containingDeclaration, javaTypeParameter.name, Variance.INVARIANT,
        false, index,
        SourceElement.NO_SOURCE,
        c.moduleContext.supertypeLoopChecker
    ) {
    private val typeParameterType = LazyTypeParameterInfo(c, javaTypeParameter)

    /**
     * Each declared Java bound is converted with COMMON usage attributes that refer to this
     * parameter, in the same order as the Java declaration.
     */
    override fun resolveUpperBounds(): List<KotlinType> {
        val javaBound = javaTypeParameter.upperBounds
        // A Java parameter with no declared bounds gets exactly one bound, the flexible range from
        // Any to nullable Any.
        if (javaBound.isEmpty()) {
            return listOf<KotlinType>(
                LazyScopeFactory.create(
                    c.moduleContext.module.builtIns.anyType,
                    c.moduleContext.module.builtIns.nullableAnyType
                )
            )
        }
        // Sized to the bound count, so the list never grows while it is filled.
        val result = ArrayList<KotlinType>(javaBound.size)

        for (bound in javaBound) {
            result.add(
                c.typeResolver.transformJavaType(
                    bound,
                    TypeAttributesFactory.create(TypeUsage.COMMON, false, this, 1)
                )
            )
        }

        return result
    }

    override fun getTypeConstructor() = typeParameterType

    override fun reportLoop(type: KotlinType) {

    }
}
