/*
 * Callback that has the about-app fragment open the privacy policy page through its openUrl.
 */
package app.core

import com.evrizo.chuprin.tageditor.app.about.view.AboutAppFragment

class PrivacyPolicyOpener(private val fragment: AboutAppFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.openUrl("https://app.example/privacy-policy.html")
    }
}
