/*
 * RxJava function that casts every array element to RemoteTrack, throwing ClassCastException on
 * any other element.
 */
package app.core

object DeezerTrackListMapper : io.reactivex.functions.Function<Array<Any>, List<RemoteTrack>> {
    override fun apply(p1: Array<Any>): List<RemoteTrack> {
        return (p1 as Array<*>)
            .map { it as RemoteTrack }
    }
}
