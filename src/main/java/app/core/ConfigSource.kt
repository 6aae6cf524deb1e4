/*
 * Read-only contract pairing a primary artwork with a secondary tag lookup repository.
 */
package app.core

interface ConfigSource {
    val primary: Artwork
    val secondary: TagLookupRepository
}
