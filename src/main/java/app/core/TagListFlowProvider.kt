package app.core

/**
 * Supplies the source that emits Genre2 lists.
 */
internal interface TagListFlowProvider {
  fun tagListFlow(): ChangelogSource<List<Genre2>>
}
