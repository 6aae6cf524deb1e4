/*
 * An action step that can take a parameter and turn itself into a simple form.
 */
package app.core

interface ActionChain : ActionStep {
    fun withParameter(parameter: ActionParameter): ActionChain

    fun asSimple(): ActionChain
}
