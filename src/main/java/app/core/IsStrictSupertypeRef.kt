/*
 * Wraps a two-argument type comparison as a Kotlin function reference, reporting a fixed name,
 * owner class and JVM signature to reflection.
 */
package app.core

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class IsStrictSupertypeRef(receiver: TypeChecker) :
    FunctionReference(2, receiver),
    Function2<SyntaxNode, SyntaxNode, Boolean> {

    override val name: String
        get() = "isStrictSupertype"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(TypeChecker::class.java)

    override fun getSignature(): String =
        "isStrictSupertype(Lorg/jetbrains/kotlin/types/KotlinType;Lorg/jetbrains/kotlin/types/KotlinType;)Z"

    override fun invoke(p1: SyntaxNode, p2: SyntaxNode): Boolean {
        val settings = SubtypeChecker.Default
        // True only when p1 is a subtype of p2 and p2 is not a subtype of p1, so two equal types
        // give false.
        return settings.isSubtype(p1, p2) && settings.isSubtype(p2, p1).not()
    }
}
