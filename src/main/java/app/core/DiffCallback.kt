/*
 * List diff rules for settings rows. areItemsTheSame matches rows, areContentsTheSame decides
 * whether a matched row changed, and getChangePayload returns a shared token for each row kind.
 * Pairs of any other kind fall back to the base class for the two comparisons and get a null
 * payload.
 */
package app.core

// Variant 0 compares display-mode and subheader cells; any other variant compares option cells.
class DiffCallback(val variant: Int) : ItemDiffCallback3() {
  override fun areContentsTheSame(oldItem: Item, newItem: Item) = when (variant) {
    0 -> when {
      oldItem is DisplayingMode && newItem is DisplayingMode ->
        oldItem.displayingModeWithChosenResult == newItem.displayingModeWithChosenResult
      oldItem is ListSubheaderCell && newItem is ListSubheaderCell ->
        oldItem.text == newItem.text
      else -> super.areContentsTheSame(oldItem, newItem)
    }
    else -> when {
      oldItem is OptionCell && newItem is OptionCell ->
        oldItem.value == newItem.value
      else -> super.areContentsTheSame(oldItem, newItem)
    }
  }

  override fun areItemsTheSame(oldItem: Item, newItem: Item) = when (variant) {
    0 -> when {
      // Any two display-mode cells count as the same row whatever their content, so a new chosen
      // result can show up only as a content change.
      oldItem is DisplayingMode && newItem is DisplayingMode -> true
      oldItem is ListSubheaderCell && newItem is ListSubheaderCell -> true
      else -> super.areItemsTheSame(oldItem, newItem)
    }
    else -> when {
      // Option cells are matched by their source id, so a new value under the same id is one row
      // with changed content, not a new row.
      oldItem is OptionCell && newItem is OptionCell ->
        oldItem.source.id == newItem.source.id
      else -> super.areItemsTheSame(oldItem, newItem)
    }
  }

  override fun getChangePayload(oldItem: Item, newItem: Item): Any? = when (variant) {
    0 -> when {
      // The payloads are shared instances, not per-item objects, so they carry no data about what
      // changed.
      oldItem is DisplayingMode && newItem is DisplayingMode -> SharedInstances.displayingModePayload
      oldItem is ListSubheaderCell && newItem is ListSubheaderCell -> FragmentDialogHelper.alternateInstance
      else -> null
    }
    else -> when {
      oldItem is OptionCell && newItem is OptionCell -> OptionPayloads.changed
      else -> null
    }
  }
}
