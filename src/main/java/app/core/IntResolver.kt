/*
 * An integer resolver whose companion forwards both value and resolve to DEFAULT, which
 * INSTANCE.createDefault() builds once.
 */
package app.core

abstract class IntResolver {
	abstract val value: Int

	abstract fun resolve(value: Int): Int

	// Forwards every call to the default resolver
	companion object Delegating : IntResolver() {

		val DEFAULT: IntResolver = INSTANCE.createDefault()

		override val value: Int get() = DEFAULT.value

		override fun resolve(value: Int): Int {
			return DEFAULT.resolve(value)
		}
	}
}
