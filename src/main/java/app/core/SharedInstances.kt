/*
 * Holds one SharedValue created when the object initializes, exposed as a static field.
 */
package app.core

object SharedInstances {

	@JvmField
	val INSTANCE = SharedValue()
}
