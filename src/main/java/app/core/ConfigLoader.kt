/*
 * Maps any UnitValue to a fixed placeholder and reports the readiness of a registry entry; two
 * shared instances live in the companion.
 */
package app.core

class ConfigLoader : Transform2<Any, ReadyCheck>, Mapper {

    override fun map(value: Any): Any {
        // Any value that is not a UnitValue fails here with ClassCastException.
        value as UnitValue

        return Placeholders.VALUE
    }

    override fun load(): Any {
        val schema = ConfigKeys.SCHEMA
        val name = Registries.ID.NAME.load()

        return (name as ReadyCheck).isReady()
    }

    companion object {
        internal val NAME_MAPPER = ConfigLoader()
        internal val ID_MAPPER = ConfigLoader()
    }
}
