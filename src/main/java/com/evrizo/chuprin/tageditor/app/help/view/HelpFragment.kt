/*
 * Shows a fixed help screen. When the view is created, it builds six help entries and a footer,
 * stores them in the selection holder's collection, and renders them by observing that
 * collection's live data into the adapter. Clicks on selectable entries pass the item to the
 * holder's select or deselect, based on the item's isSelected flag. The back button hides the
 * keyboard and returns to the previous screen.
 */
package com.evrizo.chuprin.tageditor.app.help.view

import android.os.Bundle
import android.view.View
import app.tageditor.support.AppComponentHolder
import app.tageditor.support.AppComponents
import app.tageditor.support.BaseFragment
import app.tageditor.support.HelpFooter
import app.core.DividerItemDecoration as HelpItemDecoration
import app.tageditor.support.HelpItemFactory
import app.tageditor.support.HelpItemsAdapter
import app.tageditor.support.HelpListItem
import app.tageditor.support.OpenHelpEvent
import app.tageditor.support.SelectableHelpItem
import app.tageditor.support.SelectionHolder
import app.tageditor.support.configure
import app.tageditor.support.disableOverscroll
import app.tageditor.support.hideKeyboard
import app.tageditor.support.inject
import com.evrizo.chuprin.tageditor.R
import kotlinx.android.synthetic.main.fragment_help.*

class HelpFragment : BaseFragment(R.layout.fragment_help) {

  private val selection = SelectionHolder<HelpListItem>(9)

  private val adapter = HelpItemsAdapter().apply {
    // Clicked items that are not SelectableHelpItem are ignored.
    clickHandler = { item: HelpListItem, _, _ ->
      if (item is SelectableHelpItem) {
        if (item.isSelected) selection.select(item) else selection.deselect(item)
      }
    }
  }

  class BackClickListener(
    private val view: View,
    private val fragment: HelpFragment
  ) : View.OnClickListener {
    /**
     * The clicked view argument is shadowed by the stored view, so the keyboard is hidden through
     * the constructor's view.
     */
    override fun onClick(view: View) {
      this.view.hideKeyboard()
      fragment.goBack()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    inject()
  }

  // This runs on every start, not only on first creation, so the router gets OpenHelpEvent(1) each
  // time the screen becomes visible.
  override fun onStart() {
    super.onStart()
    (AppComponents.instance as AppComponentHolder).navigation().router().navigateTo(OpenHelpEvent(1))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(backImageView) {
      setOnClickListener(BackClickListener(this, this@HelpFragment))
    }
    with(recyclerView) {
      // Inside with(recyclerView), a plain adapter would mean the RecyclerView's own property, so
      // the fragment's adapter needs a qualified reference.
      adapter = this@HelpFragment.adapter
      configure()
      disableOverscroll()
      addItemDecoration(HelpItemDecoration(requireContext(), this@HelpFragment.adapter))
    }
    val factory = HelpItemFactory(this)
    val items = listOf(
      factory.create(R.string.help_batch_editing_title, R.string.help_batch_editing_body),
      factory.create(R.string.help_albums_merging_title, R.string.help_albums_merging_body),
      factory.create(R.string.help_cover_art_setting_for_album_title, R.string.help_cover_art_setting_for_album_body),
      factory.create(R.string.help_tags_are_not_the_same_question, R.string.help_tags_are_not_the_same_body),
      factory.create(R.string.help_music_disappearance_title, R.string.help_music_disappearance_body),
      factory.create(R.string.help_music_editing_on_sd_card_title, R.string.help_music_editing_on_sd_card_body),
      HelpFooter()
    )
    // The items are assigned before observing, and the adapter only receives lists through
    // itemsLiveData.
    selection.collection.items = items
    observe(selection.collection.itemsLiveData, adapter::setItems)
  }
}
