/*
 * Serves as both a transformer and a creator. Transform ignores its list and yields the reset
 * action, while create returns a newly created registry's settings.
 */
package app.core

class EmptyProvider : Transformer, Creator {
    override fun transform(o: Any): Any {
        val list = o as List<*>
        return SettingsAction.SettingsActionReset
    }

    override fun create(): Any {
        val schema: ConfigSchema = ConfigKeys.schema
        return Registry.instance.create().settings
    }

    companion object {

        @JvmField
        val instance = EmptyProvider()

        @JvmField
        val sharedInstance = EmptyProvider()
    }
}
