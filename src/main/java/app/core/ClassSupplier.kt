/*
 * Declares a contract that exposes a Java Class object and extends TypeMarker2.
 */
package app.core

interface ClassSupplier : TypeMarker2 {
    fun getJavaClass(): Class<*>
}
