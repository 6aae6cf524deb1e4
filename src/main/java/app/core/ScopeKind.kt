/*
 * Lists the two scope kinds, package and classifier, in that ordinal order.
 */
package app.core

enum class ScopeKind() {
    PACKAGE,
    CLASSIFIER
}
