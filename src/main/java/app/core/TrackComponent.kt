package app.core

/**
 * Declares listing() like AppComponent does, so one method can satisfy both interfaces.
 */
interface TrackComponent {
    fun trackRepository(): TrackRepository2
    fun listing(): Listing
}
