/*
 * Picks a change payload for two list items; the kind fixed at construction chooses which item
 * types are compared. Kind 0 covers albums, 1 entity info, 2 tracks, 3 track numbering and 4
 * settings; any other value covers field specs. Here apply sends every kind to diff. A null result
 * means no payload, which includes pairs whose types don't match the kind.
 */
package app.core

class KindedItemDiffCallback(val kind: Int): ItemDiffCallback<Marker6>() {

    /**
     * Each branch calls diff the same way, so the result depends only on kind and the two items.
     */
    override fun apply(p: Marker6, p1: Marker6): Any? {
        return when (kind) {
            0 -> diff(p, p1)
            1 -> diff(p, p1)
            2 -> diff(p, p1)
            3 -> diff(p, p1)
            4 -> diff(p, p1)
            else -> diff(p, p1)
        }
    }

    /**
     * Both items must be the expected type for the kind; a mixed pair, such as a TrackCell next to
     * an AlbumItem under kind 2, falls to null.
     */
    fun diff(p: Marker6, p1: Marker6): Any? {
        when (kind) {
            0 -> {
                return when {
                    p is AlbumItem && p1 is AlbumItem -> PhotoToolbar.ALBUM_CHANGED
                    else -> null
                }
            }
            1 -> {
                return when {
                    p is EntityInfoCell && p1 is EntityInfoCell -> EntityInfoChange()
                    else -> null
                }
            }
            2 -> {
                return when {
                    p is TrackCell && p1 is TrackCell -> TrackChange()
                    else -> null
                }
            }
            3 -> {
                return when {
                    // Compares the first item's oldTrackNumber with the second item's
                    // newTrackNumber. For example, old 3 against new 5 gives TrackNumberRenamed,
                    // and old 3 against new 3 gives null.
                    p is TrackNumberChange && p1 is TrackNumberChange && p.oldTrackNumber != p1.newTrackNumber -> {
                        TrackNumberRenamed()
                    }
                    p is TracksNumerationSortingCell && p1 is TracksNumerationSortingCell -> {
                        Placeholder()
                    }
                    else -> null
                }
            }
            4 -> {
                return when {
                    p is SettingsExpandableGroupHeaderCell && p1 is SettingsExpandableGroupHeaderCell -> {
                        CloseUtils.HEADER_CHANGED
                    }
                    p is SettingsPreferenceCell && p1 is SettingsPreferenceCell -> {
                        when {
                            // A settings pair gets a payload only when both settings are Switch;
                            // other setting types give null.
                            p.setting is SettingType.Switch && p1.setting is SettingType.Switch ->
                                LazyFactory.SETTING_SWITCH_CHANGED
                            else -> null
                        }
                    }
                    else -> null
                }
            }
            else -> {
                if (p is FieldSpec && p1 is FieldSpec) {
                    return when {
                        // Checks run in order, so an enabled change wins even if hint and value3
                        // also changed.
                        p.isEnabled != p1.isEnabled -> JsInvoker.ENABLED_CHANGED
                        // With the hint changed, a changed value3 gives VALUE_CHANGED and an equal
                        // one gives secondInstance. With the same hint and a different value3, the
                        // next branch gives HINT_CHANGED.
                        p.hint != p1.hint -> when {
                            p.value3 != p1.value3 -> AnnotationCollector.VALUE_CHANGED
                            else -> AppUtils2.secondInstance
                        }
                        p.value3 != p1.value3 -> LazyFactory.HINT_CHANGED
                        else -> null
                    }
                }
                return null
            }
        }
    }
}
