/*
 * Builds a Preference from any Number converted to Long, so 2.9 becomes 2.
 */
package app.core

object PreferenceFactory : (Number) -> Preference {
    override fun invoke(p1: Number): Preference {
        return Preference(p1.toLong())
    }
}
