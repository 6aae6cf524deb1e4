/*
 * Provider that returns, on every call, the same ReleaseUpdateTask it was built with.
 */
package app.core

class ValueHolder3(val value: ReleaseUpdateTask) : Provider3<ReleaseUpdateTask> {

    override fun provide(): ReleaseUpdateTask {
        return value
    }
}
