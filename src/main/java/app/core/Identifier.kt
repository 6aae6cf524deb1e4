/*
 * Sealed identifier whose toString always returns format(), so subclasses change their text only
 * through format. The colon form joins name and value with ':'. The concat form joins prefix and
 * suffix directly. Null parts print as "null".
 */
package app.core

sealed class Identifier {

    abstract fun format(): String

    final override fun toString(): String {
        return format()
    }


    data class ColonIdentifier(private val name: String?, private val value: String?) : Identifier() {

        override fun format(): String {
            return "$name:$value"
        }
    }

    data class ConcatIdentifier(private val prefix: String?, private val suffix: String?) : Identifier() {

        override fun format(): String {
            return "$prefix$suffix"
        }
    }
}
