/*
 * Contract for anything that can supply a ChildNode on request.
 */
package app.core

interface ValueProvider {
    fun getChildNode(): ChildNode
}
