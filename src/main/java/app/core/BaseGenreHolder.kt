/*
 * Abstract holder base that hands its cancellable job straight to SelectableHolder.
 */
package app.core

abstract class BaseGenreHolder<J : CancellableJob>(
    d: J
) : SelectableHolder<J>(d)
