/*
 * Callable reference to trackEvent: invoking it tracks a renaming-pattern-added event from the
 * renaming screen through the receiver bundle's analytics, returning UnitValue.
 */
package app.core

class TrackEventAction(
    component: ComponentBundle
) : FunctionRef(
    0,
    component,
    ComponentBundle::class.java,
    "trackEvent",
    "trackEvent()V",
    0
), ResultSupplier {

    override fun invoke(): Any {
        val root = receiver as ComponentBundle
        root.primary.analytics.track(
            RenamingPatternAddedEvent(RenamingPatternAddedEvent.RenamingSource.RENAMING_SCREEN)
        )
        return UnitValue
    }
}
