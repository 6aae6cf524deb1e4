/*
 * Holds three sources together as one value, read as first, second and third.
 */
package app.core

class OperationBundle(val first: TagCollectionSource,
                      val second: PermissionManager,
                      val third: CoverArtSource)
