/*
 * Holds one FirstCallback and one SecondCallback together, fixed at construction.
 */
package app.core

class CallbackPair(val first : FirstCallback , val second : SecondCallback)
