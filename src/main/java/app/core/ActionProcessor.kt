/*
 * Maps each command and the current screen state to an Observable of effects, while one-off screen
 * notifications go straight to the events consumer. Data commands wrap UI events, and most of them
 * run a side effect and then return an empty stream: recording a value, dispatching an action on
 * the host's store, or writing a preference. Pro status gates the delete dialog and the pattern
 * lookup. Work that needs more mapping is handed to mapper objects that receive this processor.
 */
package app.core

import com.evrizo.chuprin.tageditor.R
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class ActionProcessor(
    private val host: CoverArtSource,
    private val context: ResourcesProvider,
    private val eventSink: EventSink,
    private val formatter: ListJoiner,
    private val trackWriter: ItemWrapper,
    private val scheduler: EmptyMarker5,
    private val trackStore: PatternSelector,
    private val session: ItemHolder,
    private val settings: ComponentBundle,
    private val logger: ValueHolder9,
    private val scope: ProductMapper,
    private val progress: DelegateHolder
) : Actor<Command, ActionItem, ScreenEvent, Effect> {

    /**
     * Direct calls to events below run synchronously, before the returned stream is subscribed;
     * effects reach the caller only through that stream.
     */
    override fun process(command: Command, state: ActionItem, events: Consumer<ScreenEvent>): Observable<Effect> {

        return when (command) {

            is Command.Data -> {
                when (val event = command.value) {
                    is UiEvent2.Back -> {
                        eventSink.record(event.value)
                        Observable.empty()
                    }

                    is UiEvent2.ShowMessage ->
                        Observable.just(event.message)
                            .map(AppUtils::firstInstance)

                    is UiEvent2.ShowError -> {
                        // The pattern is built from the error with a second argument of 0, then
                        // wrapped so PatternFlatMapper, given this processor and the state,
                        // produces the effects.
                        val pattern = RenamingPattern.create(event.error, 0)

                        // оборачиваем шаблон
                        Observable.just(PatternHolder(pattern))
                            .flatMap(PatternFlatMapper(this, state))
                    }

                    is UiEvent2.OpenItem -> {
                        // This runs before the pro check, so every OpenItem dispatches the action
                        // whatever the status.
                        host.state.dispatchAction(AnalyticsEvent(1))

                        if (state.proStatus) {
                            val message =
                                context.getString(
                                    R.string.renaming_delete_pattern_dialog_message,
                                    event.item.value.value
                                )

                            // The localized message embeds the item's inner value and is joined in
                            // the default style; non-pro users get Failed2 instead.
                            val html = formatter.join(message, JoinStyle.DEFAULT)

                            events.accept(ScreenEvent.Patterns.Delete.Error2(event.item.value, html))
                        } else {
                            events.accept(ScreenEvent.Patterns.Delete.Failed2)
                        }

                        Observable.empty()
                    }

                    is UiEvent2.ShowDialog -> {
                        // Without pro status no lookup runs; otherwise PatternLookup completes the
                        // found result and the stream ends without emitting.
                        if (!state.proStatus)
                            Observable.empty()
                        else
                            trackStore.second.findBy(event.dialog)
                                .flatMapCompletable(PatternLookup(trackStore))
                                .andThen(Observable.empty())
                    }

                    is UiEvent2.Navigate -> {
                        // A selected target clears the whole session, and the stream completes
                        // only after clearAll does; an unselected one removes just its own value.
                        if (event.target.isSelected) {
                            session.state.clearAll()
                                .andThen(Observable.empty())

                        } else {
                            trackWriter.state.remove(event.target.value)
                            Observable.empty()
                        }

                    }

                    UiEvent2.Close -> {
                        // The screen event mirrors the flag already held in state; nothing here
                        // changes it.
                        if (state.isFlagged) {
                            events.accept(ScreenEvent.Flag.Enabled)
                        } else {
                            events.accept(ScreenEvent.Flag.Disabled)
                        }
                        Observable.empty()
                    }

                    UiEvent2.Confirm ->
                        Observable.just(state.items)
                            .map(ItemMapper.INSTANCE)
                            .flatMap(StateFlatMapper(this))

                    is UiEvent2.ShowText -> {
                        val value = event.text.toString()
                        // toIntOrNull yields null for non-numeric or overflowing text, so "12"
                        // stores 12 while "abc" or "" writes nothing.
                        val parsedValue = value.toIntOrNull()

                        if (parsedValue !== null)
                            progress.state.preference().set(parsedValue)

                        Observable.empty()
                    }

                    is UiEvent2.OpenDetail -> {
                        context.simpleClass(event.item.value.value)
                        host.state.dispatchAction(CreatePatternFilter(CreatePatternFilter.ListType.PATTERNS_LIST))
                        events.accept(ScreenEvent.Patterns.Ready)
                        Observable.empty()
                    }

                    is UiEvent2.OpenPage -> {
                        context.simpleClass(event.page.value.origin)
                        host.state.dispatchAction(CreatePatternFilter(CreatePatternFilter.ListType.VARIABLES_LIST))
                        events.accept(ScreenEvent.Patterns.Ready)
                        Observable.empty()
                    }
                }
            }

            is Command.Failed ->
                Observable.just(command.value)
                    .map(CatchAllMapper(this))

            is Command.Flag -> {
                val flag = command.value

                // The temporary message survives only while the flag is off: false with the
                // message shown stays true, and true always gives false.
                val showTemporarilyPatternMessage =
                    !flag && state.showTemporarilyPatternMessage

                Observable.just(Effect.Flag(flag, showTemporarilyPatternMessage))
            }

            is Command.Ready -> {
                val isEmpty = when (val source = command.value) {
                    is Source.Primary -> source.items.isEmpty()
                    is Source.Secondary -> source.items.isEmpty()
                }

                if (isEmpty) {
                    events.accept(ScreenEvent.Empty)
                    Observable.empty()
                } else {
                    // doOnError reports a mapping failure without swallowing it, so the error
                    // still ends the stream; the cast widens to Effect.
                    Observable.just(command.value)
                        .map(FacetMapper(this))
                        .doOnError(ErrorEventConsumer(events))
                        .cast(Effect::class.java)
                }
            }
        }
    }
}
