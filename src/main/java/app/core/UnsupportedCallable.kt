/*
 * Stands for a declaration that cannot be invoked. It reports a void return, no parameters and no
 * member, and any call throws UnsupportedOperationException.
 */
package app.core

import java.lang.reflect.Member
import java.lang.reflect.Type

object UnsupportedCallable : ReflectionCaller {

    override fun getReturnType(): Type = Void.TYPE

    override fun getParameterTypes(): List<Type> = emptyList()

    override fun getJavaMember(): Member? = null

    override fun call(vararg args: Any?) = throw UnsupportedOperationException(
        "call/callBy are not supported for this declaration."
    )
}
