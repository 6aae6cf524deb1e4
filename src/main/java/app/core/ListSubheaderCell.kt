/*
 * A list subheader item whose text doubles as its itemId. Equality and hashing use only the text,
 * so subheaders with the same text are equal.
 */
package app.core

class ListSubheaderCell(text: String?) : Item {
    private val text: String?
    val itemId: String?

    init {
        this.text = text
        itemId = text
    }

    fun getText(): String? {
        return text
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ListSubheaderCell) return false
        return text == o.text
    }

    override fun hashCode(): Int {
        // A null text hashes to 0 through Kotlin's nullable hashCode.
        return text.hashCode()
    }

    override fun toString(): String {
        return "ListSubheaderCell(text=" + text + ")"
    }
}
