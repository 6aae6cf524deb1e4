/*
 * Stores versions as text, with an empty string standing for no version.
 */
package app.core

class NullableStringConverter : StringConverter<ValueBox<Version>> {

    override fun defaultValue() = ValueBox<Version>(null)

    /**
     * For example, "" parses to ValueBox(null), and formatting that box gives "" back.
     */
    override fun parse(value: String) =
            ValueBox(if (value.isNotEmpty()) Version(value) else null)

    override fun format(item: ValueBox<Version>) =
            item.value?.versionText ?: ""
}
