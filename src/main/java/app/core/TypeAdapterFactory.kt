/*
 * A single-method factory that builds a Value from settings and optional flags or returns null;
 * NullTypeAdapterFactory always returns null.
 */
package app.core

fun interface TypeAdapterFactory {

    fun create(settings: SettingsState2, flags: FlagSet?): Value<*>?

    object NullTypeAdapterFactory : TypeAdapterFactory {

        override fun create(settings: SettingsState2, flags: FlagSet?): Value<*>? {
            return null
        }

    }

}
