/*
 * Wraps a class loader so it can serve as a key that holds the loader only weakly and compares it
 * by identity.
 */
package app.core

import java.lang.ref.WeakReference

class ClassLoaderKey(classLoader: ClassLoader?) {

    val classLoaderWeakReference: WeakReference<ClassLoader?> = WeakReference(classLoader)
    val hashCode: Int = System.identityHashCode(classLoader)

    /**
     * Once both loaders have been collected, both sides read null and the keys compare equal.
     */
    override fun equals(other: Any?) = other is ClassLoaderKey && classLoaderWeakReference.get() === other.classLoaderWeakReference.get()

    override fun hashCode() = hashCode

    override fun toString(): String = classLoaderWeakReference.get()?.toString() ?: "<null>"
}
