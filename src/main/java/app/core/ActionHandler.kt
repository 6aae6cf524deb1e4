/*
 * Turns a settings action into effects: Start either dispatches a restore-purchases command or
 * sends a success effect that opens the offer screen, and Stop sends a failure effect with a link
 * target. Every branch returns the empty stream, so results reach the caller only through the
 * consumer.
 */
package app.core

class ActionHandler (
    val repository: GenreField
) : ActionFunction {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): EventStream<*> {
        // The untyped arguments are cast here and o1 is ignored, so a wrong argument type throws
        // ClassCastException.
        val a = o as SettingsAction
        val output = o2 as Consumer2
        return when (a) {
            is SettingsAction.Start -> {
                when (a.value) {
                    PreferenceItem.RestorePurchasesItem -> {
                        repository.dispatcher.dispatch(RestorePurchasesCommand())
                    }
                    PreferenceItem.AppUsageStatisticsItem -> {
                        output.accept(
                            SettingsEffect.Success(
                                TagSelectionParcel(OfferScreen.ScreenSource.FULL_VERSION_OFFER_AFTER_ONBOARDING, null)
                            )
                        )
                    }
                }
                EmptyStream.INSTANCE
            }
            is SettingsAction.Stop -> {
                output.accept(
                    SettingsEffect.Failure(
                        LinkTarget(a.value.value, true)
                    )
                )
                EmptyStream.INSTANCE
            }
        }
    }

}
