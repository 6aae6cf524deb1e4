/*
 * Holds two optional texts and exposes the primary one as the tag value.
 */
package app.core

data class EntityInfoCell(
    val primaryText: String?,
    val secondaryText: String?
) : TagValue<String?> {
    override val value: String? get() = primaryText
}
