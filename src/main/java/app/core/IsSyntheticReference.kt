/*
 * Singleton reference to Member.isSynthetic that reports its name, owner class and JVM signature;
 * invoke casts the argument to Member and reads the flag.
 */
package app.core

import java.lang.reflect.Member

object IsSyntheticReference : PropertyReferenceBase(1), UnaryFunction {

    override fun getName(): String {
        return "isSynthetic"
    }

    override fun getOwner(): TypeMarker2 {
        return KClassLookup.forClass(Member::class.java)
    }

    override fun invoke(p1: Any?): Any? {
        return (p1 as Member).isSynthetic
    }

    override fun getSignature(): String {
        return "isSynthetic()Z"
    }
}
