/*
 * Wraps a single RenamingScreenState instance in a holder exposed as the service property.
 */
package app.core

class ServiceHolder(val service: RenamingScreenState)
