/*
 * Fills a settings tree with renaming preferences derived from the current settings and feature
 * flags. It adds the auto renaming mode, then the custom pattern when that applies, then the
 * pattern editing entry, then the leading zeros switch, and finally a zero count item when leading
 * zeros are on. Because each entry is added directly in this sequence, the tree receives them in
 * that fixed order.
 */
package app.core

import com.evrizo.chuprin.tageditor.R

internal class RenamingSettingsBuilder (private val context: ViewStrings,
                                        private val state: Settings,
                                        private val featureFlags: Map<FeatureKind, Boolean>): (TagTree) -> Unit {
	override operator fun invoke(renamer: TagTree) {
		var autoRenaming = state.autoRenamingParams
		// The description is looked up by the params' key, whichever kind of params is set.
		val value = context.getAutoRenamingDescription(autoRenaming.key)
		val isCustom = autoRenaming is AutoRenamingParams.Custom
		val autoRenamingSettingsItem = PreferenceItems.AutoRenamingModeItem(isCustom)
		renamer.add(R.string.settings_auto_renaming_mode_preference_title,
		            valueRepresentation = value,
		            item = autoRenamingSettingsItem)

		// The pattern row is added only for Custom params whose mode is not DISABLED; any other
		// params add nothing here.
		val customAutoRenamingPatter = (autoRenaming as? AutoRenamingParams.Custom)
				?.takeUnless { it.mode == AutoApplyMode.DISABLED }
		customAutoRenamingPatter?.let { params ->
			val patternValueRepresentation = params.pattern?.value
					?: context.getString(R.string.settings_auto_renaming_pattern_preference_pattern_not_chosen_description)
			val patternChoiceItem = PreferenceItems.PatternItem
			renamer.add(R.string.settings_auto_renaming_pattern_preference_title,
			            valueRepresentation = patternValueRepresentation,
			            item = patternChoiceItem)
		}

		// The map must contain EXTENDED_VERSION, because getValue throws NoSuchElementException
		// for a missing key.
		featureFlags.getValue(FeatureKind.EXTENDED_VERSION)
		// The editing entry is always added, with its flag fixed to true and a transition name
		// taken from resources.
		val patternChoiceItem = PreferenceItems.EditPatternsItem(true)
		renamer.add(R.string.settings_renaming_patterns_editing_preference_title,
		            item = patternChoiceItem,
		            transitionName = context.getString(R.string.transition_name_renaming_patterns_editing))

		val leadingZerosMode = state.leadingZeroStatus
		// Leading zeros count as enabled only when the status is Limits.Clamped.
		val isLeadingZerosEnabled = leadingZerosMode is Limits.Clamped
		val leadingZerosItem = PreferenceItems.SwitchItem.LeadingZeros(isLeadingZerosEnabled)
		// The switch row is added in every case, and it is always enabled.
		renamer.add(R.string.renaming_leading_zeros_caption,
		            item = leadingZerosItem,
		            enabled = true)
		if (isLeadingZerosEnabled) {
			// The provider is built from the switch item and the Clamped status, and invoking it
			// yields the count row that is appended straight to the tree's items.
			val countItem = LeadingZerosCountItemProvider(leadingZerosItem, leadingZerosMode)
			// Extra items are only collected while the tree is being built
			if (renamer.isCollecting) {
				renamer.items.add(countItem())
			}
		}
	}
}
