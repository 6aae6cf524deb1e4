/*
 * Property accessor that reads coverArtStatus from a TrackEditingState, passing the owner class,
 * the property name and the getter signature to its base.
 */
package app.core

object CoverArtStatusProperty : PropertyAccessor<TrackEditingState, TrackEditingCoverArtStatus>(
    TrackEditingState::class.java,
    "coverArtStatus",
    "getCoverArtStatus()Lcom/evrizo/chuprin/tageditor/app/track/model/TrackEditingCoverArtStatus;",
    0
) {
    override fun get(receiver: TrackEditingState): TrackEditingCoverArtStatus {
        return receiver.coverArtStatus
    }
}
