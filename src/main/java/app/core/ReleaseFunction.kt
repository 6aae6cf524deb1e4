/*
 * A zero-argument function reference whose invoke calls release on the bound Releasable receiver.
 */
package app.core

class ReleaseFunction(
    mRelease: Releasable
) : FunctionReference(0, mRelease, Releasable::class.java, "release", "release()V", 0), ResultSupplier {
    override fun invoke() {
        (receiver as Releasable).release()
    }
}
