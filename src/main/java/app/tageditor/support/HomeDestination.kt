package app.tageditor.support

import android.os.Parcelable

/**
 * Screens the home screen's events lead to, each with the argument it is opened with.
 */
sealed class HomeDestination {
    class Changelog(val arg: Parcelable?) : HomeDestination()
    class Purchase(val arg: Parcelable?) : HomeDestination()
}

/**
 * How the user gives feedback: by email or by rating the app in the store.
 */
enum class FeedbackType { EMAIL, RATE_US }
