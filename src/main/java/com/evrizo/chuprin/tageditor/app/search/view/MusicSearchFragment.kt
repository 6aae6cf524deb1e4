/*
 * Shows search results over the library and turns the view model's output into UI and navigation.
 * The view model is built from the library's tracks flow and the query in this fragment's
 * SearchArgs. The view only passes user input on: text edits go to onQueryChanged, chip checks to
 * onSectionChanged and result taps to onResultClicked. Three LiveData streams come back. Cells
 * fill the adapter, sections set the chip labels and the checked chip, and events become navigate
 * calls.
 */
package com.evrizo.chuprin.tageditor.app.search.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseCellDelegate
import app.core.CellViewHolder
import app.core.GenreSelectionAdapter
import app.core.Item
import app.core.ListItemDiffCallback
import app.core.SearchSection
import app.core.ZeroDataRenderer
import app.core.ZeroDataState
import app.core.observeLibraryTracks
import app.tageditor.support.AppComponent
import app.tageditor.support.MusicSearchViewModel
import app.tageditor.support.NavigationUtils
import app.tageditor.support.SearchArgs
import app.tageditor.support.SearchResultCell
import app.tageditor.support.ViewModelFactory
import com.evrizo.chuprin.tageditor.R
import com.evrizo.chuprin.tageditor.app.album.info.view.AlbumInfoFragment
import com.evrizo.chuprin.tageditor.app.artist.info.view.ArtistInfoFragment
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import kotlinx.coroutines.rx2.asFlow

/**
 * Music search screen over the library: a query field, section chips (albums, artists, files,
 * tracks) and the results of the chosen section; a result opens the track editor, the album or
 * the artist screen. Its arguments are the [SearchArgs] under the class name plus
 * "_FRAGMENT_ARG_KEY".
 */
class MusicSearchFragment : Fragment(R.layout.fragment_music_search) {

    /**
     * Held by the fragment rather than by its view, so it outlives a destroyed and re-created
     * view; that is why onViewCreated registers renderers only while the registry is empty.
     */
    private val adapter = GenreSelectionAdapter<Item>(ListItemDiffCallback())

    /**
     * ViewModelProvider returns a model already kept in this fragment's store, so a re-created
     * view gets the same query, section and results instead of a new model.
     */
    val viewModel: MusicSearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory {
            // Throws a NullPointerException if the app component has not been set when the model
            // is first built.
            val app = AppComponent.Holder.instance!!
            val tracks = app.trackQueries().observeLibraryTracks(app.folderWhitelistSettings()).asFlow()
            // The initial query is null when the fragment has no arguments or no SearchArgs under
            // this key.
            MusicSearchViewModel(resources, tracks, arguments?.getParcelable<SearchArgs>(javaClass.name + "_FRAGMENT_ARG_KEY")?.query)
        }).get(MusicSearchViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this check, a second onViewCreated on the same adapter would register both
        // renderers again.
        if (adapter.rendererRegistry.renderersByClass.isEmpty()) {
            adapter.registerRenderer<ZeroDataState>(ZeroDataRenderer(0))
            adapter.registerRenderer<SearchResultCell>(SearchResultRenderer())
        }
        // Taps on other items, such as the zero-data cell, do nothing.
        adapter.clickAction = { item, _, _ -> if (item is SearchResultCell) viewModel.onResultClicked(item) }
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@MusicSearchFragment.adapter
        }

        val query = view.findViewById<AppCompatEditText>(R.id.searchEditText)
        // Fills the field from the model only when it is empty, so text the field already holds is
        // kept; the watcher is attached afterwards, so this fill is not sent back to
        // onQueryChanged.
        if (query.text.isNullOrEmpty()) query.setText(viewModel.currentQuery)
        query.doAfterTextChanged { viewModel.onQueryChanged(it?.toString().orEmpty()) }
        // Clearing goes through the text watcher, so the model receives an empty query.
        view.findViewById<AppCompatImageView>(R.id.clearImageView).setOnClickListener { query.setText("") }
        view.findViewById<AppCompatImageView>(R.id.backImageView).setOnClickListener {
            NavHostFragment.findNavController(this).navigateUp()
        }

        val chips = view.findViewById<ChipGroup>(R.id.chipGroup)
        // Turns the checked chip id back into its section; an id not in CHIPS makes no call.
        chips.setOnCheckedChangeListener { _, checkedId ->
            CHIPS.entries.firstOrNull { it.value == checkedId }?.let { viewModel.onSectionChanged(it.key) }
        }

        viewModel.cells.observe(viewLifecycleOwner) { adapter.setItems(it) }
        viewModel.sections.observe(viewLifecycleOwner) { state ->
            CHIPS.forEach { (section, chipId) ->
                val chip = view.findViewById<Chip>(chipId)
                // A null texts map or a missing entry leaves the chip's current label.
                state.texts?.get(section)?.let { chip.text = it }
                // Only the current section's chip is checked, and only when it is not checked
                // already.
                if (section == state.currentSearchSection && !chip.isChecked) chip.isChecked = true
            }
        }
        viewModel.events.observe(viewLifecycleOwner) { open(it) }
    }

    private fun open(navigation: MusicSearchViewModel.Navigation) {
        val navController = NavHostFragment.findNavController(this)
        when (navigation) {
            is MusicSearchViewModel.Navigation.OpenEditor -> NavigationUtils.navigate(navController, R.id.action_global_to_track_editing,
                bundleOf(TrackEditingFragment::class.java.name + "_FRAGMENT_ARG_KEY" to navigation.args), null)
            is MusicSearchViewModel.Navigation.OpenAlbum -> NavigationUtils.navigate(navController, R.id.action_search_to_album_info,
                bundleOf(AlbumInfoFragment::class.java.name + "_FRAGMENT_ARG_KEY" to navigation.args), null)
            is MusicSearchViewModel.Navigation.OpenArtist -> NavigationUtils.navigate(navController, R.id.action_search_to_artist_info,
                bundleOf(ArtistInfoFragment::class.java.name + "_FRAGMENT_ARG_KEY" to navigation.args), null)
        }
    }

    /**
     * Draws a search result: its title, subtitle and further info.
     */
    private class SearchResultRenderer : BaseCellDelegate<SearchResultCell>() {

        override fun layoutId(): Int = R.layout.cell_search_result_track

        override val rowClicks = true

        override fun bindModel(holder: CellViewHolder, model: SearchResultCell) {
            holder.containerView.findViewById<AppCompatImageView>(R.id.imageView).transitionName = model.transitionName
            holder.containerView.findViewById<AppCompatTextView>(R.id.primaryTextView).text = model.title
            holder.containerView.findViewById<AppCompatTextView>(R.id.secondaryTextView).text = model.subtitle
            holder.containerView.findViewById<AppCompatTextView>(R.id.tertiaryTextView).text = model.info
        }
    }

    companion object {
        /**
         * Read in both directions: from section to chip when the sections state arrives, and from
         * a checked chip id back to its section.
         */
        private val CHIPS = mapOf(
            SearchSection.TRACKS to R.id.tracksChip,
            SearchSection.ALBUMS to R.id.albumsChip,
            SearchSection.ARTISTS to R.id.artistsChip,
            SearchSection.FILES to R.id.filesChip
        )
    }
}
