/*
 * Extends BaseComponent without adding members and stays open for subclasses.
 */
package app.core

open class FocusBase : BaseComponent()
