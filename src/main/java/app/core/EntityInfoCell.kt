package app.core

data class EntityInfoCell(
    val primaryText: String?,
    val secondaryText: String?
) : TagValue {
    /**
     * Only primaryText serves as the tag value, and it may be null.
     */
    override fun getValue(): Any? = primaryText
}
