package app.core

abstract class AbstractNamedKey(
    key: String,
    file: FileNode,
    label: String,
    val name: String
) : DurationProvider, TagValue, Identifiable {

    abstract fun computeName() : String

    /**
     * The duration is the name's hash code, so it can be negative.
     */
    override fun getDurationMillis(): Long {
        return computeName().hashCode().toLong()
    }

    override val value: Any
        get() = computeName()
}
