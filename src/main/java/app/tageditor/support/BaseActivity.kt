package app.tageditor.support

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities. A toolbar Up press goes to [navigateUp]; the system default runs
 * only when that declines it.
 */
abstract class BaseActivity : AppCompatActivity() {

    open fun navigateUp(): Boolean = false

    override fun onSupportNavigateUp(): Boolean = navigateUp() || super.onSupportNavigateUp()
}
