/*
 * Pairs an integer index with an optional ImageSize item, possibly null.
 */
package app.core

class IndexedItem(val index: Int, val item: ImageSize?)
