/*
 * Analytics event for adding a custom renaming pattern, with a single "source" parameter naming
 * where it was added.
 */
package app.core

import java.util.Collections

class RenamingPatternAddedEvent(source: RenamingSource) : AnalyticsEvent() {
    /**
     * singletonMap is immutable despite the MutableMap type, so put calls on the returned params
     * throw UnsupportedOperationException.
     */
    val mAttributes: MutableMap<String?, Any?> =
        Collections.singletonMap<String?, Any?>("source", source.toString())

    public override fun getName(): String? {
        return "renaming_custom_pattern_added"
    }

    override fun getParams(): MutableMap<String?, Any?>? {
        return mAttributes
    }

    /**
     * Each constant overrides toString to give the value logged under "source".
     */
    enum class RenamingSource {
        RENAMING_SCREEN {
            override fun toString(): String {
                return "renaming_screen"
            }
        },
        SETTINGS_PATTERNS_EDITING_SCREEN {
            override fun toString(): String {
                return "settings_patterns_editing_screen"
            }
        };
    }
}
