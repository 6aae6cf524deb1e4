package app.core

/**
 * The options of one settings enum, each stored as its string key; an unknown key reads as the
 * default option.
 */
abstract class EnumKeyMapping<T> : StringConverter<T> {

    abstract fun getOptionKeys(): Map<T, String>

    abstract fun getDefaultOption(): T

    override fun defaultValue(): T = getDefaultOption()

    override fun parse(value: String): T =
        getOptionKeys().entries.firstOrNull { it.value == value }?.key ?: getDefaultOption()

    override fun format(item: T): String = getOptionKeys().getValue(item)
}

/**
 * An [EnumKeyMapping] given as a label map and a default.
 */
abstract class OptionsBase : EnumKeyMapping<Any>() {

    abstract val labelMap: Map<*, String>

    abstract val defaultValue: Any

    @Suppress("UNCHECKED_CAST")
    override fun getOptionKeys(): Map<Any, String> = labelMap as Map<Any, String>

    override fun getDefaultOption(): Any = defaultValue
}

/**
 * An [EnumKeyMapping] given as a mapping and a default.
 */
abstract class BasicValueProvider : EnumKeyMapping<Any>() {

    abstract fun mapping(): Map<Any, String>

    abstract override fun defaultValue(): Any

    override fun getOptionKeys(): Map<Any, String> = mapping()

    override fun getDefaultOption(): Any = defaultValue()
}
