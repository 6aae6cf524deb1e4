/*
 * Boolean setting whose key is chosen by kind.
 */
package app.core

class SettingEntry(z: Boolean, val kind: Int) : Setting {
    @JvmField val value: Any = z
    /**
     * kind 1 selects "full_version_purchased"; any other kind, such as 0 or 2, selects the
     * tracks-info key.
     */
    @JvmField val key: String = if (kind != 1) "show_additional_info_for_tracks_in_lists" else "full_version_purchased"
    override fun getKey(): String = key
    override fun getValue(): Any = value
}
