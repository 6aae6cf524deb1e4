package app.tageditor.support

import app.core.TagField

/**
 * A change the user makes to the tag fields.
 */
sealed class TagFieldAction {
    class Update(val tagField: TagField, val value: String) : TagFieldAction()
}
