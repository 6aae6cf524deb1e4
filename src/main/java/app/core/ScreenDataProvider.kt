/*
 * Exposes a screen's list state source and its details state.
 */
package app.core

interface ScreenDataProvider {

    val listState: ListStateSource

    val detailsState: KotlinType

}
