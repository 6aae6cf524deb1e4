/*
 * Marks a value that exposes a DeclarationRef through a read-only property.
 */
package app.core

public interface DeclarationRefHolder : BaseValue {
    public val declarationRef: DeclarationRef
}
