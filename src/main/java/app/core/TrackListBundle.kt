/*
 * Holds a page of artists along with its ResultKey-typed PageToken cursor.
 */
package app.core

class TrackListBundle(
    val items: List<Artist>,
    val cursor: PageToken<ResultKey>
)
