/*
 * Sealed choice type; its Item case wraps one ChoiceItem value.
 */
package app.core

sealed class Choice {

    class Item(val item: ChoiceItem) : Choice()

}
