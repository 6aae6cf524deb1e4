package app.core

/**
 * Sealed: a lookup either holds a found value or an action to take instead.
 */
sealed class LookupResult {
    class Found(val value: ValueHolder19) : LookupResult()
    class Missing(val action: UiAction2) : LookupResult()
}
