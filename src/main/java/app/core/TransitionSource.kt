/*
 * An Id that also gives a transition duration in milliseconds.
 */
package app.core

interface TransitionSource : Id{
    val durationMillis: Long
}
