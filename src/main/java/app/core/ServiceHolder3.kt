/*
 * Wraps a single MediaService in a read-only property.
 */
package app.core

class MediaServiceHolder(val service: MediaService)
