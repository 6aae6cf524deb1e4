/*
 * Pairs a syntax node with one boolean flag, both immutable.
 */
package app.core

class TypeWithFlag(val type: SyntaxNode, val flag: Boolean)
