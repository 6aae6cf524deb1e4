/*
 * Holder base with two constructors that both end at MainDispatcherBase's no-argument constructor.
 */
package app.core

abstract class AbstractBaseHolder: MainDispatcherBase {
constructor()
constructor(params: ItemParams) : super()
}
