package app.core

sealed class TagSpec {

    /**
     * Pairs a single Key with one string value.
     */
    public class Entry(@JvmField val tag: Key, @JvmField val value: String) : TagSpec()
}
