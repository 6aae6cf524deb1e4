/*
 * Tag repository that adds streams of tags, tag items and selected editions.
 */
package app.core

interface TagCollectionSource : TagRepository2 {
    fun observeTags(): Flow<Collection<ProductEdition>>
    fun observeItems(): ChangelogSource<Collection<TagItem>>
    fun observeSelected(): ChangelogSource<Collection<ProductEdition>>
}
