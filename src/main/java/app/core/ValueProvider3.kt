/*
 * getPreference resolves the current value of Preferences.secondary. transform requires a
 * UnitValue argument, ignores it and returns Fallbacks.primary.
 */
package app.core

class ValueProvider3 : ItemVisitor, PreferenceSource {
    override fun getPreference(): Any? {
        return Preferences.secondary.current().resolve()
    }

    override fun transform(o: Any?): Any? {
        o as UnitValue
        return Fallbacks.primary
    }

    /**
     * primary and secondary are separate instances with identical behaviour.
     */
    companion object {
        val primary = ValueProvider3()
        val secondary = ValueProvider3()
    }
}
