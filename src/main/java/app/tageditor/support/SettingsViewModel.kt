/*
 * Keeps the settings list and one-off screen requests in LiveData. Every user action comes in
 * through the store sink to reduce, which stores the change or sends an event, then rebuilds the
 * list with refresh. refresh combines a fresh read of the stored settings, the last SD card status
 * from the file store's flow, the expanded groups and a purchases snapshot, and hands them to a
 * MetadataLoader. The purchases lambda is called again on each rebuild and on each premium click
 * rather than being stored.
 */
package app.tageditor.support

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.BillingState
import app.core.CoverArtSizeArgs
import app.core.FeatureKind
import app.core.FileStore
import app.core.InterfaceItems
import app.core.Item
import app.core.MetadataLoader
import app.core.ParcelableTagList
import app.core.PreferenceItems
import app.core.PreferenceWidgets
import app.core.ResultHandler
import app.core.SettingsAction
import app.core.SettingsExpandableGroupHeaderCell
import app.core.SettingsGroup
import app.core.SettingsItems
import app.core.SettingsPreferenceCell
import app.core.SettingsPreferences
import app.core.StoragePermissionState
import app.core.StringResolver
import app.core.ViewStrings
import com.evrizo.chuprin.tageditor.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The settings screen's model: builds the list from the stored settings, and turns the user's
 * clicks into stored settings or into [events] for the screen. Purchasable rows open only when
 * [purchases] says their feature is bought; otherwise the screen is asked for a rationale. The SD
 * card row shows the status [fileStore] gives, and a granted SD card tree goes to it.
 */
class SettingsViewModel(
    private val preferences: SettingsPreferences,
    private val fileStore: FileStore,
    private val strings: StringResolver,
    private val purchases: () -> Map<FeatureKind, Boolean>
) : ViewModel(), SettingsStore, ResultHandler {

    private val viewStrings = ViewStrings(strings)
    /**
     * Every group starts collapsed. The map is replaced, not mutated, on each toggle: flipping a
     * collapsed group yields a copy with only that entry set to true.
     */
    private var expandedGroups = SettingsGroup.values().associateWith { false }
    private val itemsData = MutableLiveData<List<Item>>()
    private val eventsData = EventLiveData<SettingsEvent>()
    /**
     * Holds NO_SD_CARD until the file store's flow first emits. refresh then copies the latest
     * value into the settings it reads.
     */
    private var sdCardPermissionStatus = StoragePermissionState.NO_SD_CARD

    val items: LiveData<List<Item>> get() = itemsData
    val events: LiveData<SettingsEvent> get() = eventsData

    /**
     * Sink is a fun interface, so the bound reference to reduce becomes the single entry point for
     * all screen actions.
     */
    override val store = SettingsStore.Sink(::reduce)

    /**
     * Billing as the settings screen sees it: a refresh request reads the purchase records again,
     * so the premium rows follow purchases made elsewhere. No billing operation runs from here.
     */
    val billing = Billing()
    private val billingStateData = MutableLiveData<BillingState>(BillingState.Idle)

    fun billingState(): LiveData<BillingState> = billingStateData

    /**
     * Run when the screen is asked to: builds the list again from the stored settings.
     */
    val pendingTask = Runnable { refresh() }

    inner class Billing {
        private val requests = Requests()

        fun requests() = requests

        inner class Requests {
            /**
             * The request's contents are never read. Any offer rebuilds the list at once,
             * re-reading purchases, and reports acceptance with true.
             */
            fun offer(request: Refresh): Boolean {
                refresh()
                return true
            }
        }
    }

    init {
        // Each status is stored before refresh so the rebuilt list shows it. launchIn ties the
        // collection to viewModelScope, so it stops when the model is cleared.
        fileStore.files().onEach { sdCardPermissionStatus = it; refresh() }.launchIn(viewModelScope)
        // Builds the first list right away instead of waiting for the flow's first emission.
        refresh()
    }

    /**
     * The SD card tree the user granted access to: the grant is kept and the tree stored.
     */
    override fun handle(result: String) {
        fileStore.delete(result)
        // Rebuilds so the SD card row shows whatever state the file store reports next.
        refresh()
    }

    /**
     * Every action ends in refresh, including those matched by else. Stored values are written
     * first, so the rebuild reads them.
     */
    private fun reduce(action: SettingsAction) {
        when (action) {
            is SettingsAction.PlainItemClick -> onClick(action.item)
            is SettingsAction.InfoItemClick -> onClick(action.item)
            is SettingsAction.TrackNumberLength -> preferences.leadingZerosLength.value = action.length
            is SettingsAction.CoverArtSize -> preferences.coverArtSize.set(action.size)
            is SettingsAction.ToggleValue -> {
                // An unknown setting key makes the safe call do nothing, yet the restart and theme
                // checks below still compare the key.
                preferences.choices[action.event.setting]?.choose(action.event.option)
                // A new cover art source applies after a restart; a new dark theme once the
                // activity is created again.
                if (action.event.setting == COVER_ART_LOADING_SOURCE) {
                    eventsData.setValue(SettingsEvent.ShowCoverArtSourceRestartDialog)
                } else if (action.event.setting == DARK_THEME_MODE) {
                    eventsData.setValue(SettingsEvent.HandleActivityAction)
                }
            }
            else -> {}
        }
        refresh()
    }

    private fun onClick(item: Item) {
        if (item is SettingsExpandableGroupHeaderCell) {
            val group = item.group ?: return
            // Returning here skips the premium checks; reduce's refresh then draws the group
            // opened or closed.
            expandedGroups = expandedGroups + (group to !expandedGroups.getValue(group))
            return
        }
        val kind = (item as? SettingsPreferenceCell)?.type ?: return
        // When toggle reports true, the preference store has already handled the click and no
        // event is sent.
        if (preferences.toggle(kind)) {
            return
        }
        // Read once per click, so all checks below see one snapshot. A missing feature counts as
        // not bought, since null == true is false.
        val features = purchases()
        eventsData.setValue(when (kind) {
            is PreferenceWidgets.Switch -> if (features[FeatureKind.FINGERPRINTING] == true) {
                SettingsEvent.SecondAccentPremiumOptions.Show(options(item, TAG_MATCHES_SEARCH_MODE))
            } else {
                SettingsEvent.SecondAccentPremiumOptions.Rationale(
                    strings.getString(R.string.settings_premium_fingerprinting_rationale)
                )
            }
            is PreferenceItems.AutoRenamingModeItem -> if (features[FeatureKind.EXTENDED_VERSION] == true) {
                SettingsEvent.FirstAccentPremiumOptions.Show(options(item, AUTO_RENAMING_MODE))
            } else {
                SettingsEvent.FirstAccentPremiumOptions.Rationale(
                    strings.getString(R.string.settings_premium_extended_version_rationale)
                )
            }
            is PreferenceItems.EditPatternsItem -> if (features[FeatureKind.EXTENDED_VERSION] == true) {
                SettingsEvent.RenamingPatterns.Open
            } else {
                SettingsEvent.RenamingPatterns.Rationale(
                    strings.getString(R.string.settings_premium_extended_version_rationale)
                )
            }
            // Each of these opens the option list stored under its key. For example, a Plain cell
            // opens the choices under id3_version.
            PreferenceWidgets.Plain -> SettingsEvent.ShowFirstOptions(options(item, ID3_VERSION))
            PreferenceWidgets.Dropdown -> SettingsEvent.ShowSecondOptions(options(item, ID3V2_VERSION))
            PreferenceWidgets.Selector -> SettingsEvent.ShowThirdOptions(options(item, COVER_ART_LOADING_SOURCE))
            InterfaceItems.DarkTheme -> SettingsEvent.ShowFourthOptions(options(item, DARK_THEME_MODE))
            InterfaceItems.StartScreen -> SettingsEvent.ShowFifthOptions(options(item, START_SCREEN))
            // The size dialog opens at the currently stored cover art size.
            PreferenceWidgets.Cell -> SettingsEvent.EditCoverArtSize(CoverArtSizeArgs(preferences.coverArtSize.value.value))
            PreferenceWidgets.Editable -> SettingsEvent.OpenEditableTagFieldsCustomization
            SettingsItems.SdCardPermission -> SettingsEvent.RequestSdCardPermission
            SettingsItems.WhitelistFolders -> SettingsEvent.OpenFoldersWhitelist
            SettingsItems.AppUsageStatistics -> SettingsEvent.OpenAppUsageStatistics
            else -> return
        })
    }

    /**
     * The options of the setting stored under [key], labelled as the list shows them.
     */
    private fun options(cell: SettingsPreferenceCell, key: String): ParcelableTagList<ToggleEvent> {
        // getValue throws if no choice exists under key, so every key onClick passes must be
        // present in preferences.choices.
        val choice = preferences.choices.getValue(key)
        // Labels keep the order of choice.options. Label i is paired with index i in its
        // ToggleEvent, so the event names the option by its position.
        val labels = choice.options.map { option ->
            when (option) {
                is app.core.TagVersion -> viewStrings.id3TagsVersionNames.labelFor(option)
                is app.core.ApiLevel -> viewStrings.id3v2VersionNames.labelFor(option)
                is app.core.FingerprintMode -> viewStrings.tagMatchesSearchModeNames.labelFor(option)
                is app.core.CoverArtLoadingSource -> viewStrings.coverArtLoadingSourceNames.labelFor(option)
                is app.core.AutoApplyMode -> viewStrings.getAutoRenamingDescription(option)
                is app.core.ThemeMode -> viewStrings.darkTheme.describe(option)
                is app.core.BrowseMode -> viewStrings.startScreen.titleFor(option)
                else -> option.toString()
            }
        }
        return ParcelableTagList(
            cell.title.orEmpty(),
            labels.mapIndexed { index, label -> ToggleEvent(label, key, index) }
        )
    }

    private fun refresh() {
        // The cast assumes the loader always returns an Update; any other result throws here.
        val update = MetadataLoader<Any>(viewStrings, preferences.read().copy(sdCardPermissionStatus = sdCardPermissionStatus), expandedGroups, purchases()).call()
        itemsData.value = (update as SettingsAction.Update).items
    }

    /**
     * Keys into preferences.choices. reduce also compares two of them with a ToggleEvent's setting
     * to decide on a restart dialog or recreating the activity.
     */
    private companion object {
        const val ID3_VERSION = "id3_version"
        const val ID3V2_VERSION = "id3v2_version"
        const val TAG_MATCHES_SEARCH_MODE = "tag_matches_search_mode"
        const val COVER_ART_LOADING_SOURCE = "cover_art_loading_source"
        const val AUTO_RENAMING_MODE = "auto_renaming_mode"
        const val DARK_THEME_MODE = "dark_theme_mode"
        const val START_SCREEN = "start_screen"
    }
}
