package app.tageditor.support

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.core.CustomSnackbar
import app.core.RatingSnackbar

/**
 * Owns the home screen's rating snackbar, made on first need in [coordinatorLayout].
 */
class SnackbarHelper(val viewModel: HomeViewModel, private val coordinatorLayout: CoordinatorLayout) {

    var snackbar: CustomSnackbar? = null

    fun ensureSnackbar(): CustomSnackbar {
        return snackbar ?: CustomSnackbar(coordinatorLayout, RatingSnackbar(coordinatorLayout.context))
                .also { snackbar = it }
    }
}
