/*
 * Resolves a tag by map lookup, so a missing key gives null; isEmpty returns the given flag, while
 * isComposite checks the map.
 */
package app.core

class FlaggedMap(
    @JvmField val map: Map<TypeConstructor, SubstitutedType>,
    @JvmField val empty: Boolean
) : AbstractTagResolver() {

    override fun resolveTag(w: TypeConstructor): SubstitutedType? = map[w] ?: null


    override fun isEmpty() = empty


    override fun isComposite(): Boolean = map.isEmpty()
}
