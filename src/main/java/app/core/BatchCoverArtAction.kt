/*
 * Describes a batch cover-art edit as a fixed action name plus a one-entry argument map holding
 * the chosen Action's lowercase string form.
 */
package app.core

import java.util.Collections

class BatchCoverArtAction(action: Action) : ActionProvider {
    override val arguments: Map<String, Any> = Collections.singletonMap("action", action.toString())

    override val actionName: String
        get() = "batch_tags_edit_cover_art_action"

    /**
     * Each constant's toString override supplies the value stored under the "action" key.
     */
    enum class Action {
        DELETE { override fun toString(): String = "delete" },
        PASTE_URL { override fun toString(): String = "paste_url" },
        REVERT_CHANGES { override fun toString(): String = "revert_changes" },
        PICK_FROM_GALLERY { override fun toString(): String = "pick_from_gallery" },
    }
}
