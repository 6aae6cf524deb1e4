/*
 * Holds a value fixed at construction and prints it through the value's own toString.
 */
package app.core

import java.io.Serializable

class EagerLazy<T>(
    override val value: T
) : ValueHolder<T>, Serializable {

    override fun toString(): String = value.toString()

}
