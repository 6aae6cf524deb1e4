/*
 * Logs a social-network event on the fragment, then has it show a fixed page address.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.about.view.AboutAppFragment

class OpenFacebookAction(val fragment: AboutAppFragment) : ResultSupplier<Unit> {
    override fun invoke() {
        fragment.trackEvent(SocialNetworkEvent.Network.FB)
        fragment.showText("https://www.facebook.com/samplepage")
    }
}
