/*
 * A value parameter marker type that declares no members of its own.
 */
package app.core

interface ContentSource : ValueParameter
