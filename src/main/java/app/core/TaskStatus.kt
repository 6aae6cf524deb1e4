/*
 * Lists five task states: not started, started, and the outcomes cancelled, completed and error.
 */
package app.core

enum class TaskStatus {
    NOT_STARTED,
    STARTED,
    CANCELLED,
    COMPLETED,
    ERROR
}
