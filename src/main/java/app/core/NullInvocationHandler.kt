/*
 * Proxy handler that ignores the method and its arguments and returns UnitValue for every call.
 */
package app.core

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

object NullInvocationHandler : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any {
        return UnitValue
    }
}
