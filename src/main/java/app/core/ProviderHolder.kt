/*
 * Wraps one TrackFilterHolder, exposed as source.
 */
package app.core

class ProviderHolder(val source: TrackFilterHolder)
