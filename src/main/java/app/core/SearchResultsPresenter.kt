/*
 * Presenter that forwards filter tags and tag data to contract and exposes mediaSource status.
 * When an item is observed, it also navigates with an analytics event.
 */
package app.core

import androidx.lifecycle.LiveData

class SearchResultsPresenter(
    val router: SearchRouter,
    val contract: TrackAlbumsContract,
    val mediaSource: MediaSource) : BasePresenter(2), Artwork, TagListSource, ObservableStatus {

    override fun setFilterTags(tags: List<String>) {
        return contract.setFilterTags(tags)
    }

    override fun getTagsData(): LiveData<SyncState> {
        return contract.tagsData
    }

    override fun getStatus(): LiveData<OperationStatus> {
        return mediaSource.status
    }

    override fun onComplete() {
        // Completion runs the base class first, then contract, then mediaSource.
        super.onComplete()
        contract.onComplete()
        mediaSource.onComplete()
    }

    override fun observe(item: NameListHolder, target: SelectionTarget) {
        mediaSource.observe(item, target)

        val selectedItem = item.getItem()
        // The event carries the item count, the selected item and the target type.
        router.navigator().navigate(AnalyticsEvent2(item.items.size, selectedItem, target.type))
    }
}
