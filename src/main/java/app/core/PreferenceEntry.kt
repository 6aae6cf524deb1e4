/*
 * Builds key/value settings. The tag version maps to "v1", "v2" or "both" under id3_tags_version,
 * and a Boolean maps to "pro" or "free" under "pro".
 */
package app.core

class PreferenceEntry private constructor(override val key: String, override val value: Any)
    : Setting {

    constructor(version: StateType) : this("id3_tags_version",
            when (version) {
                StateType.V1 -> "v1"
                StateType.V2 -> "v2"
                StateType.V1_2 -> "both"
            })

    constructor(isPro: Boolean) : this("pro", if (isPro) "pro" else "free")
}
