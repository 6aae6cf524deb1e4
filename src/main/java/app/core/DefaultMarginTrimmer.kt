/*
 * Open subclass of MarginTrimmer that adds no behavior of its own.
 */
package app.core

open class DefaultMarginTrimmer : MarginTrimmer()
