/*
 * Combines TagListSource and Callback into one type with no members of its own.
 */
package app.core

interface TrackAlbumsContract : TagListSource, Callback
