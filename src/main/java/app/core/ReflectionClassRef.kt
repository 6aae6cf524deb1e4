/*
 * Wraps a Java Class as a TextBlock; equality and hash depend only on that class.
 */
package app.core

class ReflectionClassRef(val jClass: Class<*>, name: String) : TextBlock {

    override fun klass(): Class<*> = jClass

    override fun equals(other: Any?): Boolean {
        return other is ReflectionClassRef && jClass == other.jClass
    }

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String {
        return "$jClass (Kotlin reflection is not available)"
    }
}
