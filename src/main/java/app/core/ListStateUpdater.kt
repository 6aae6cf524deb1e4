/*
 * Sets the store's selected folder from a path segment, clearing it for the root.
 */
package app.core

class ListStateUpdater constructor(
  @JvmField val store: RenamingScreenState
) {

  fun apply(segment: FilePathSegment) {
    if (segment.isRoot()) {
      store.selectedFolder().clear()
    } else {
      store.selectedFolder().set(segment.absolutePath)
    }
    return
  }
}
