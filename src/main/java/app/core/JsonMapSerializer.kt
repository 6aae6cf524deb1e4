/*
 * Converts between JSON text and maps keyed by Version, writing each key as its versionText and
 * wrapping it back in Version when reading.
 */
package app.core

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class JsonMapSerializer(private val gson: Gson) : StringConverter<Any> {

    override fun defaultValue(): Any = emptyMap<Version, Any?>()

    private val mapType: Type by lazy {
        object : TypeToken<Map<String, out Any?>>() {}.type
    }

    // Unparsable input yields an empty map
    override fun parse(s: String): Any = (runCatching {
        gson.fromJson<Map<String, out Any?>>(s, mapType)
    }.getOrNull() ?: emptyMap()).mapKeys {
        Version(it.key)
    }

    override fun format(o: Any): String {
        // Non-map input fails this cast before runCatching is reached.
        val map = (o as Map<Version, out Any?>).mapKeys {
            it.key.versionText
        }
        // Gson failures give an empty string.
        return runCatching {
            gson.toJson(map)
        }.getOrNull() ?: ""
    }
}
