package app.core

// The result of an operation: either empty or holding a value.
sealed class ResultHolder {

    // Signals an empty result
    object EmptyResult : ResultHolder()

    // Contains the resulting value
    class ValueResult(val value: ResultPayload) : ResultHolder()
}
