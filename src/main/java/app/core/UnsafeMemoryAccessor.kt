/*
 * Memory accessor that carries floats and doubles as their raw int or long bits, so a value
 * written with putDouble reads back bit for bit through getDouble. Byte and boolean accesses
 * branch on MemoryHelper.useMemory between two helper paths. It also resolves the
 * full_version_product_v2 config flag into a FeatureState, checking active configs before default
 * configs.
 */
package app.core

class UnsafeMemoryAccessor : UnsafeAccessor {

    constructor() : super(4)

    constructor(unsafe: sun.misc.Unsafe) : super(unsafe)

    override fun getDouble(any: Any, pos: Long): Double {
        // Reinterprets the 64-bit long stored at pos as a double, reversing putDouble.
        return java.lang.Double.longBitsToDouble(getLong2(any, pos))
    }

    override fun putFloat(any: Any, pos: Long, value: Float) {
        putInt2(any, pos, java.lang.Float.floatToIntBits(value))
    }

    override fun putBoolean(any: Any?, pos: Long, value: Boolean) {
        if (MemoryHelper.useMemory) {
            // A boolean takes one byte here: 1 for true and 0 for false.
            MemoryHelper.putByte(any, pos, (if (value) 1 else 0).toByte())
        } else {
            MemoryHelper.putByteSafe(any, pos, (if (value) 1 else 0).toByte())
        }
    }

    override fun getBoolean(any: Any?, pos: Long): Boolean {
        return if (MemoryHelper.useMemory) {
            MemoryHelper.getBoolean(any, pos)
        } else {
            MemoryHelper.getBooleanSafe(any, pos)
        }
    }

    override fun putByte(any: Any?, pos: Long, value: Byte) {
        if (MemoryHelper.useMemory) {
            MemoryHelper.putByte(any, pos, value)
        } else {
            MemoryHelper.putByteSafe(any, pos, value)
        }
    }

    override fun putDouble(any: Any, pos: Long, value: Double) {
        putLong2(any, pos, java.lang.Double.doubleToLongBits(value))
    }

    override fun getFloat(any: Any, pos: Long): Float {
        return java.lang.Float.intBitsToFloat(getInt2(any, pos))
    }

    // Reads the full-version flag, preferring active values over the defaults.
    fun resolveFullVersionState(config: ConfigStore): Any {
        val reader = config.parameterReader
        val activeValue = ConfigParameterReader.getString(reader.activeConfigs, "full_version_product_v2")
        // An active value matching TRUE_PATTERN or FALSE_PATTERN decides the result, and listeners
        // are notified with the flag's key and the active configs.
        val isEnabled = if (activeValue != null && ConfigParameterReader.TRUE_PATTERN.matcher(activeValue).matches()) {
            reader.notifyListeners(
                "full_version_product_v2",
                ConfigParameterReader.getConfigs(reader.activeConfigs)
            )
            true
        } else if (activeValue != null && ConfigParameterReader.FALSE_PATTERN.matcher(activeValue).matches()) {
            reader.notifyListeners(
                "full_version_product_v2",
                ConfigParameterReader.getConfigs(reader.activeConfigs)
            )
            false
        } else {
            // Defaults are read only when the active value is missing or matches neither pattern;
            // this path notifies no listeners.
            val defaultValue = ConfigParameterReader.getString(reader.defaultConfigs, "full_version_product_v2")
            if (defaultValue != null) {
                if (ConfigParameterReader.TRUE_PATTERN.matcher(defaultValue).matches()) {
                    true
                } else {
                    // A default that matches neither pattern is logged as a missing Boolean and
                    // treated as false.
                    if (!ConfigParameterReader.FALSE_PATTERN.matcher(defaultValue).matches()) {
                        ConfigParameterReader.logMissingValue("full_version_product_v2", "Boolean")
                    }
                    false
                }
            } else {
                ConfigParameterReader.logMissingValue("full_version_product_v2", "Boolean")
                false
            }
        }
        // Example: an active "true" gives ENABLED; no active value and no default logs the miss
        // and gives DISABLED.
        return when (isEnabled) {
            true -> FeatureState.ENABLED
            false -> FeatureState.DISABLED
        }
    }
}
