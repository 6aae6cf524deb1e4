/*
 * Builds the settings screen's state stream by merging many state sources with the current
 * selection. Sixteen sources (tags, preferences, the extended-version feature flag, selection mode
 * and tenth) are combined into one list. That list is combined with the selection flow through
 * StateCombiner and SettingsConstructor, and the output is narrowed to SettingsScreenState
 * emissions.
 */
package app.core

class CombinedStateSupplier(
    val resources: SelectionStore,
    val state: AppState,
) : ResultSupplier<EventStream<SettingsScreenState>> {

    override fun invoke(): EventStream<SettingsScreenState> {
        // Latest values of every settings source, gathered into one list
        val settings = EventStream.combineAll(
            listOf(
                state.tags.first().first(),
                state.tags.second().first(),
                state.tags.third().first(),
                state.tags.fourth().first(),
                state.tags.fifth().first(),
                state.tags.sixth().first(),
                state.sources.preferences.current().first().map(StateMapper2(state.sources)),
                state.tags.seventh().first(),
                state.config.features.observe(Feature.EXTENDED_VERSION).map(StateMapper3(state.config)),
                state.tags.eighth().first(),
                state.selectionMode.changes(),
                state.tags.ninth().first(),
                state.tenth.first(),
                state.tags.eleventh().first(),
                state.tags.twelfth().first(),
                state.tags.thirteenth().first()
            ),
            ::toList
        )
        // The combined list and the selection flow are the two inputs, matching the 2 passed to
        // StateCombiner; ofType keeps only values that are SettingsScreenState.
        return EventStream.combine(
            settings,
            resources.selectionFlow(),
            StateCombiner(SettingsConstructor, 2)
        ).ofType(SettingsScreenState::class.java)
    }
}
