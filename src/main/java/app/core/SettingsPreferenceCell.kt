/*
 * Describes one settings row. As a TagValue it reports the runtime KClass of type, kept in a body
 * property that the data-class equality, hashCode and toString leave out.
 */
package app.core

data class SettingsPreferenceCell(val title: String?,
                                  val description: String?,
                                  val type: SettingsKind,
                                  val showInfoIcon: Boolean,
                                  val groupCell: SettingsExpandableGroupHeaderCell?,
                                  val transitionName: String?) : TagValue<Any?> {
    val typeKey = type::class
    override val value: Any?
        get() = typeKey
}
