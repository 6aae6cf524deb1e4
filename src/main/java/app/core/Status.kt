/*
 * Status is either Idle or Active, which carries a ResultBase value.
 */
package app.core

sealed class Status {
    object Idle : Status()
    class Active(val value: ResultBase) : Status()
}
