package app.tageditor.support

import app.core.DeclineAppReviewAction
import app.core.PostponeAppReviewAction
import app.core.ReviewAppAction

/**
 * Rating snackbar, positive button: rate the app.
 */
class RatingPositiveClickListener(private val viewModel: HomeViewModel) : () -> Unit {
    override fun invoke() {
        ReviewAppAction(viewModel).invoke()
    }
}

/**
 * Rating snackbar, neutral button: ask again later.
 */
class RatingNeutralClickListener(private val viewModel: HomeViewModel) : () -> Unit {
    override fun invoke() {
        PostponeAppReviewAction(viewModel).invoke()
    }
}

/**
 * Rating snackbar, negative button: the snackbar turns into the feedback question.
 */
class RatingNegativeClickListener(private val viewModel: HomeViewModel) : () -> Unit {
    override fun invoke() {
        DeclineAppReviewAction(viewModel).invoke()
    }
}

/**
 * Feedback question, positive button: write an email.
 */
class FeedbackPositiveClickListener(private val viewModel: HomeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.sendFeedback()
    }
}

/**
 * Feedback question, negative button: no feedback.
 */
class FeedbackNegativeClickListener(private val viewModel: HomeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.declineFeedback()
    }
}
