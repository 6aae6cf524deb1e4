/*
 * Declares a single shared Item instance that has no members of its own.
 */
package app.core

object NoOpCallback : Item
