/*
 * Wraps the three-argument TypedValueEntry constructor as a callable reference; invoke casts each
 * argument and throws ClassCastException when a type does not match.
 */
package app.core

object ConstructorAdapter : FunctionReferenceBase(
    3,
    TypedValueEntry::class.java,
    "<init>",
    "<init>(Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)V",
    0
), ActionFunction {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        return TypedValueEntry(o as ValueBox, o1 as TypeKind.Nested, o2 as Boolean)
    }
}
