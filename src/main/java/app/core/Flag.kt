/*
 * Boolean switch abstraction; FalseFlag always reports enabled as false.
 */
package app.core

interface Flag {
    val enabled: Boolean

    object FalseFlag : Flag {
        override val enabled get(): Boolean = false
    }
}
