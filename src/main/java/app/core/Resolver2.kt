/*
 * Contract that turns a TrackSelection into the DeclarationRef it resolves to.
 */
package app.core

interface Resolver2 {
    fun resolve(selection: TrackSelection): DeclarationRef
}
