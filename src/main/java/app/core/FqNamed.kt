/*
 * Interface extending Marker4 for types that expose a fqName as a ChildNode.
 */
package app.core

interface FqNamed : Marker4 {
    val fqName: ChildNode
}
