/*
 * Calling it dismisses, with animation, the controller reached through cache.host.
 */
package app.core

class ClearCacheLambda(val cache: ControllerHolder) : Function0<Unit> {
    override fun invoke() {
        cache.host.controller.dismissWithAnimation()
    }
}
