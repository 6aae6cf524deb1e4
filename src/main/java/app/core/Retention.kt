/*
 * Lists three retention levels, declared in the order RUNTIME, BINARY, SOURCE.
 */
package app.core

enum class Retention {
    RUNTIME,
    BINARY,
    SOURCE
}
