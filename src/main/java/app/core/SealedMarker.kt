/*
 * Two singleton cases, Unit and Nothing, plus Base, whose constructor is protected.
 */
package app.core

sealed class SealedMarker {

    object Unit : SealedMarker()
    object Nothing : SealedMarker()

    class Base protected constructor() : SealedMarker()
}
