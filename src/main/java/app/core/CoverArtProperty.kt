/*
 * Singleton property reference whose get reads coverArt from a ScreenStateCopy, throwing on any
 * other receiver.
 */
package app.core

object CoverArtProperty : PropertyReference1Impl(ScreenStateCopy::class.java, "coverArt", "getCoverArt()Lcom/evrizo/chuprin/tageditor/domain/coverart/model/TrackCoverArt;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as ScreenStateCopy).coverArt
}
