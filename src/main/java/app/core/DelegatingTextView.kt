/*
 * BaseTextView built with null, keeping a DeclarationRef as its source.
 */
package app.core

class DelegatingTextView(val source: DeclarationRef)
    : BaseTextView(null)
