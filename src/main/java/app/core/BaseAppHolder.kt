/*
 * Open base type that is an ObservableFactory of Unit, adding no members.
 */
package app.core

open class BaseAppHolder : ObservableFactory<Unit>() {}
