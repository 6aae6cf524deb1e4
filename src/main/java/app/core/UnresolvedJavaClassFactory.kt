/*
 * Supplies an error member scope whose message names the unresolved Java class.
 */
package app.core

class UnresolvedJavaClassFactory(
    val javaClass: JavaClassDescriptor
) :
    ResultSupplier<MemberScope2> {

    override fun invoke(): MemberScope2 =
        ErrorScopes.createErrorScope("Unresolved java class ${javaClass.name()}")
}
