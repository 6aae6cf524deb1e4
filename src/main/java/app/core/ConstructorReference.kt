/*
 * Callable reference object that wraps a reflective Constructor in a ConstructorInfo. It reports
 * the name, owner and JVM signature of ConstructorInfo's constructor.
 */
package app.core

import java.lang.reflect.Constructor
import kotlin.reflect.KDeclarationContainer

internal object ConstructorReference : FunctionReference(1), Function1<Constructor<*>, ConstructorInfo> {
    override fun getName(): String {
        return "<init>"
    }

    override fun getOwner(): KDeclarationContainer {
        return ConstructorInfo::class
    }

    override fun invoke(p1: Constructor<*>): ConstructorInfo {
        return ConstructorInfo(p1)
    }

    override fun getSignature(): String {
        return "<init>(Ljava/lang/reflect/Constructor;)V"
    }
}
