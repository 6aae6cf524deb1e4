/*
 * Supplies, as its result, whether the descriptor's model source has items, according to
 * ListUtils.isEmpty.
 */
package app.core

class NonEmptyCheck(@JvmField val descriptor: DescriptorHost.DescriptorSource) : LambdaBase(0),
    ResultSupplier {
    fun isNotEmpty(): Boolean {
        return !ListUtils.isEmpty(descriptor.model().source().items())
    }

    override fun invoke(): Any {
        return this.isNotEmpty()
    }
}
