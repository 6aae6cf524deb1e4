/*
 * True only for a Lifecycle whose ConductorNames name equals KnownNames.TARGET.
 */
package app.core

internal object TrackFilter : (Conductor) -> Boolean {
    override fun invoke(details: Conductor): Boolean {
        return (details is Lifecycle) && (KnownNames.TARGET == ConductorNames.nameOf(details))
    }
}
