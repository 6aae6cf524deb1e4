package app.core

import java.lang.reflect.Type

class JsonMapSerializer(private val gson: GsonEngine) : StringConverter<Any> {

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
        // o must be a map keyed by Version, as parse produces, or a cast throws.
        val map = (o as Map<Version, out Any?>).mapKeys {
            it.key.code
        }
        // A serialization failure returns an empty string.
        return runCatching {
            gson.toJson(map)
        }.getOrNull() ?: ""
    }
}
