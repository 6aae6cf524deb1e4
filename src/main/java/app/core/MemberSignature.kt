/*
 * Data class wrapping one signature string, compared and hashed by that string.
 */
package app.core

data class MemberSignature(val signature: String)
