/*
 * Function object that wraps each StateType in a new PreferenceEntry.
 */
package app.core

class Id3TagsConstructor : (StateType) -> PreferenceEntry {
    override fun invoke(version: StateType) = PreferenceEntry(version)

    companion object {
        @JvmField val INSTANCE = Id3TagsConstructor()
    }
}
