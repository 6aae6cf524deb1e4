/*
 * Holds one SourceStore in a read-only property.
 */
package app.core

class SourceHolder(val inner: SourceStore)
