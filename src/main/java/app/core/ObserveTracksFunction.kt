/*
 * Adapts span's filtered full-track observation into a function whose untyped argument is cast to
 * TrackFilter2.
 */
package app.core

class ObserveTracksFunction(
    private val span: Span
) : Function1<Any, Any> {

    override fun invoke(t: Any): Any {
        return span.observeFullTracksWithFilter(t as TrackFilter2)
    }
}
