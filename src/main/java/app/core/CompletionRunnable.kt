/*
 * A task that posts COMPLETED to the owner's status relay when run.
 */
package app.core

class CompletionRunnable(val owner: PrefetchMapper) : Task {

    override fun run() {
        AppLog.trace()
        owner.viewModel.statusRelay
            .post(TaskStatus.COMPLETED)
    }
}
