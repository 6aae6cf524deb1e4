package app.core

/** Pairs a type with its default qualifiers. */
data class TypeAndDefaultQualifiers(val type: SyntaxNode?, val defaultQualifiers: ArgumentSpec?)
