/*
 * Contract for anything that can produce a Descriptor through result().
 */
package app.core

interface ResultHolder2 {
    fun result(): Descriptor
}
