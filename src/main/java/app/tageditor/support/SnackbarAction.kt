package app.tageditor.support

/**
 * What the rating snackbar does next.
 */
enum class SnackbarAction { CREATE, DISMISS, CREATE_PROCESSING, NONE }
