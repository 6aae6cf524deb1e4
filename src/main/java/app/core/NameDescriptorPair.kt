/*
 * Pairs an owner reference with a cover art source as read-only properties.
 */
package app.core

class NameDescriptorPair(
    val owner: OwnerRef, val descriptor: CoverArtSource
)
