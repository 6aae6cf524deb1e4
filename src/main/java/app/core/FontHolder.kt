/*
 * Plain holder that wraps a single FontFile value for passing around.
 */
package app.core

class FontHolder(val value: FontFile)
