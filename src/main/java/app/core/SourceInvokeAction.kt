/*
 * Takes the repository's union() result, transforms it with ListScanner and returns that value.
 */
package app.core

class SourceInvokeAction(val source: TrackRepository) : ResultSupplier {

  override operator fun invoke(): Any {
    val result: Untransform = source.union()
    val unitValue = result.transform(ListScanner)
    return unitValue
  }
}
