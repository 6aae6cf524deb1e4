/*
 * Setting filter tags first points the genre view model at the repository's deletion query, then
 * publishes the tags, flagged false, to the state holder.
 */
package app.core

import androidx.lifecycle.LiveData

class DeleteItemsAction(
    @JvmField val repository: ItemRepository,
    substitution: GenreViewModel,
    @JvmField val viewModel: StateHolder4
) : UnsafeAccessor(2), TrackAlbumsContract {

    @JvmField
    val genreViewModel = substitution

    override fun setFilterTags(list: List<String>) {
        genreViewModel.observeGenres(repository.findByQuery(ActionType.DELETION))
        viewModel.state.publish(NamedFlagSet(list, false))
    }

    override fun getTagsData(): LiveData<SyncState> {
        return genreViewModel.syncStates()
    }
}
