/*
 * Type-system queries for moving between type, constructor and parameter markers: parent, owner
 * and parameter lookups, plus enabled and root checks.
 */
package app.core

interface DescriptorResolver : TypeSystemContext {

    fun getParentOf(marker: TypeMarker): TypeMarker?

    fun getMarkerOf(marker: ConstructorMarker): ParameterMarker?

    fun getOwnerOf(marker: TypeMarker): TypeMarker

    fun getTypeOf(marker: ParameterMarker): TypeMarker

    fun isEnabled(marker: ConstructorMarker): Boolean

    fun isRoot(marker: TypeMarker): Boolean
}
