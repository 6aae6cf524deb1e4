/*
 * Channel that accepts values of any type through publish, not only T, and reports its state
 * through current.
 */
package app.core

interface ResultChannel<T> {

    fun publish(value: Any?)

    fun current(): ChannelState

}
