/*
 * Holds one relay, built once at construction, exposed as subject.
 */
package app.core

class SubjectHolder() {
    val subject: Relay<Any?> = RelayBuilder<Any?>().build()
}
