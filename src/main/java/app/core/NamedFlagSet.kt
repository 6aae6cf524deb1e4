/*
 * Payload pairing a list of names with one enabled flag.
 */
package app.core

class NamedFlagSet(val names: List<String>, val enabled: Boolean) : Payload
