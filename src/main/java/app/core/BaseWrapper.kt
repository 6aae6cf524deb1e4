/*
 * Abstract Value subtype that passes its constructor argument straight to Value.
 */
package app.core

internal abstract class BaseWrapper(value: Any?) : app.core.Value(value)
