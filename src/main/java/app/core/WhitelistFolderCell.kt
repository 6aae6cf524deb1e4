/*
 * Folder cell whose item id and value are both its absolute path.
 */
package app.core

data class WhitelistFolderCell(val name: String?, val absolutePath: String?, val exists: Boolean, val folder: FolderNode?) : TagValue {
    override val itemId = absolutePath
    override val value get() = itemId
}
