/*
 * Unary function that ignores its input and returns the stored loader.
 */
package app.core

class ConstantValueFunction(
    val value: TrackMetadataLoader
) : UnaryFunction {
    override fun invoke(input: Any?): Any? {
        return this.value
    }
}
