/*
 * A ValueProvider that can also return its container as a Marker7.
 */
package app.core

interface ContainerProvider : ValueProvider {
    fun getContainer(): Marker7
}
