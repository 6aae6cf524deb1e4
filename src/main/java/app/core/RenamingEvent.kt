package app.core

import java.util.Collections

/**
 * Describes a named event whose only property records where a renaming pattern came from.
 */
class RenamingEvent(source: Source) : Delegate {

    /**
     * Built once in the constructor; singletonMap gives an unmodifiable map with exactly the one
     * source entry.
     */
    @JvmField
    val properties: Map<String, Any> = Collections.singletonMap(PARAM_SOURCE, source.toString())

    override fun getName(): String {
        return NAME
    }

    override fun getProperties(): Map<String, Any> {
        return properties
    }

    /**
     * Each constant overrides toString, and that string is the value stored under the source key.
     * Some values differ from the constant names: VARIABLES_LIST reports definitions_list and
     * SETTINGS_PATTERNS_LIST reports settings_patterns_editing.
     */
    enum class Source {
        PATTERN_CREATION {
            override fun toString(): String {
                return "pattern_creation"
            }
        },
        VARIABLES_LIST {
            override fun toString(): String {
                return "definitions_list"
            }
        },
        PATTERNS_LIST {
            override fun toString(): String {
                return "patterns_list"
            }
        },
        SETTINGS_PATTERNS_LIST {
            override fun toString(): String {
                return "settings_patterns_editing"
            }
        }
    }

    companion object {

        private val NAME = "renaming_pattern_copied"
        private val PARAM_SOURCE = "source"
    }
}
