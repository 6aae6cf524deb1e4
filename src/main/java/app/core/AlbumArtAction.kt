/*
 * Describes an album-art action under the fixed name "album_art_action", with arguments that hold
 * a single entry from "value" to the lowercase string of the chosen action type.
 */
package app.core

import java.util.Collections

class AlbumArtAction(actionType: AlbumArtActionType) : ActionProvider {

    /**
     * The map is built once in the constructor and is immutable, so arguments always returns the
     * same single entry; for example, PASTE_URL gives value=paste_url.
     */
    val params: Map<String, Any> = Collections.singletonMap("value", actionType.toString())

    enum class AlbumArtActionType {
        DELETE {
            override fun toString(): String {
                return "delete"
            }
        },
        PASTE_URL {
            override fun toString(): String {
                return "paste_url"
            }
        },
        SAVE_TO_GALLERY {
            override fun toString(): String {
                return "save_to_gallery"
            }
        },
        PICK_FROM_GALLERY {
            override fun toString(): String {
                return "pick_from_gallery"
            }
        },
        RESTORE_TO_DEFAULT {
            override fun toString(): String {
                return "restore"
            }
        }
    }

    override val name: String
        get() = "album_art_action"

    override val arguments: Map<String, Any>
        get() = params

}
