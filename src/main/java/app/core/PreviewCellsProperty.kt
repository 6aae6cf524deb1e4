/*
 * Acts as a property reference that reads previewCells from a UserState receiver.
 */
package app.core

object PreviewCellsProperty : PropertyReference(
  UserState::class.java,
  "previewCells",
  "getPreviewCells()Ljava/util/List;",
  0
) {
  override fun get(receiver: Any?): Any? {
    return (receiver as UserState).previewCells
  }
}
