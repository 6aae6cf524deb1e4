package app.core

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Method
import java.lang.reflect.Type

/** Invokes a given [method] reflectively. */
sealed class MethodInvoker(
    val method: Method,
    final override val parameterTypes: List<Type>
) : Invoker {

    final override val returnType: Type = method.returnType

    override val member: Member?
        get() = null

    /** Calls [method] on the first argument, passing the remaining arguments as parameters. */
    class Instance(
        method: Method
    ) : MethodInvoker(method, listOf(method.declaringClass)) {

        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun invoke(
            args: Array<out Any?>
        ): Any? {
            // Checked before args[0] is read.
            checkArguments(args)

            val instance = args[0]
            // Everything after the receiver becomes the call's arguments; a lone receiver means a
            // no-argument call.
            val params = if (args.size <= 1) emptyArray<Any?>() else args.copyOfRange(1, args.size)

            // Exceptions thrown by the method itself arrive wrapped in InvocationTargetException.
            return method.invoke(instance, *params)
        }
    }

    /** Calls [method] on a fixed [receiver], passing all arguments as parameters. */
    class Bound(
        method: Method,
        val receiver: Any?
    ) : MethodInvoker(method, emptyList()), BoundInvoker {

        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun invoke(
            args: Array<out Any?>
        ): Any? {
            checkArguments(args)

            // Bound declares no parameter types, so all args pass straight to the method.
            return method.invoke(receiver, *args)
        }
    }
}
