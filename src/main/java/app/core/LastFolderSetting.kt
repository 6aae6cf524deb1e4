/*
 * Exposes the folder node kept under the "last_folder" preference, built with the given factory,
 * as this observable value's source.
 */
package app.core

class LastFolderSetting(
  preferences: PreferenceStore,
  factory: FileWrapperFactory
) : ObservableValue3<FileNode.FolderNode>(preferences) {
  val lastFolder: ObservableValue2<FileNode.FolderNode> =
    preferences.objectValue(
      "last_folder",
      factory
    )

  override fun createSource(): ObservableValue2<FileNode.FolderNode> = lastFolder
}
