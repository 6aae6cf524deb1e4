/*
 * Declares getters for the dependencies a screen uses, from a cover art source and a selection
 * store to the access-state and tag-edit repositories.
 */
package app.core

interface ScreenComponent {

    fun getResources(): CoverArtSource

    fun getFooterView(): TrackTagsLoader

    fun getAdapter(): ProductMapper

    fun getLayoutManager(): ListJoiner

    fun getDividerDecoration(): ValueHolder9

    fun getItemAnimator(): DelegateHolder

    fun getToolbar(): AppComponent

    fun getSearchView(): SearchBar

    fun getAccessStateRepository(): AccessStateRepository

    fun getDataSource(): SelectionStore

    fun getTagEditRepository(): TagEditRepository
}
