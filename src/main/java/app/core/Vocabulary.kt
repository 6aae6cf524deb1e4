/*
 * Versioned name and alias lists that can be merged or converted to a CompleteState payload.
 */
package app.core

class Vocabulary(
    val version: Int,
    val names: List<String>,
    val aliases: List<String>
) {

    fun toPayload() = ConstraintState.CompleteState(version, names, aliases)

    /**
     * Concatenates the lists without removing duplicates and takes the given version rather than
     * either side's.
     */
    fun merge(version: Int, other: Vocabulary): Vocabulary {
        val names = this.names + other.names
        val aliases = this.aliases + other.aliases
        return Vocabulary(version, names, aliases)
    }

    companion object {

        val DEFAULT = Vocabulary(0, emptyList(), emptyList())
    }
}
