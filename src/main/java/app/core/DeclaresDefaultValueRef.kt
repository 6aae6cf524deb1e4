/*
 * Method reference to PathSegmentHolder.declaresDefaultValue that carries its name, owner and JVM
 * signature; invoke casts its argument and returns the Boolean result.
 */
package app.core

object DeclaresDefaultValueRef : MethodReferenceBase(1), UnaryFunction<Any?, Any?> {
    override val name: String
        get() = "declaresDefaultValue"

    override val owner: TypeMarker2
        get() = ReflectionLookup.classOf(PathSegmentHolder::class.java)

    override val signature: String
        get() = "declaresDefaultValue()Z"

    override fun invoke(o: Any?): Any? {
        return (o as PathSegmentHolder).declaresDefaultValue()
    }
}
