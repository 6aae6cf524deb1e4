package app.core

import java.lang.reflect.Method

/*
 * Looks up Throwable.addSuppressed through reflection and invokes it when it is present.
 */
open class SuppressionHelper {

    /*
     * Creates the default IntResolver; subclasses may override it.
     */
    public open fun createSuppressionStrategy(): IntResolver {
        return RandomProvider()
    }

    /**
     * The scan runs once, on first access. The method stays null when Throwable has no public
     * addSuppressed(Throwable).
     */
    private object ReflectionCache {

        var addSuppressedMethod: Method? = null

        init {
            val methods = Throwable::class.java.methods
            for (method in methods) {
                // Only an overload with exactly one Throwable parameter matches.
                if (method.name == "addSuppressed" && method.parameterTypes.size == 1 && method.parameterTypes[0] == Throwable::class.java) {
                    addSuppressedMethod = method
                    break
                }
            }

            // getSuppressed is searched for, but the result is not kept
            for (method in methods) {
                if (method.name == "getSuppressed") {
                    break
                }
            }
        }
    }

    /*
     * Adds a suppressed exception to the provided exception.
     * Does nothing when Throwable.addSuppressed was not found.
     */
    public open fun addSuppressed(throwable: Throwable, suppressed: Throwable) {
        // A reflective call wraps any exception thrown by addSuppressed in
        // InvocationTargetException.
        ReflectionCache.addSuppressedMethod?.invoke(throwable, suppressed)
    }
}
