/*
 * An operand is nothing, a reference to a search hit, or text.
 */
package app.core

sealed class Operand {
    object Empty : Operand()
    class Reference(val target: SearchHit) : Operand()
    class Text(val text: String) : Operand()
}
