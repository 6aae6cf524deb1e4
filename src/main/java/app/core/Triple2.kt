/*
 * Groups a PermissionManager, a TagCollectionSource and a CoverArtSource in one object with
 * read-only properties.
 */
package app.core

class Triple2(val first: PermissionManager, val second: TagCollectionSource, val third: CoverArtSource)
