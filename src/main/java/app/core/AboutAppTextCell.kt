/*
 * Holds a text cell with an optional icon and click callback, and exposes the text as its tag
 * value.
 */
package app.core

import android.graphics.drawable.Drawable

class AboutAppTextCell(
    val text: String,
    val icon: Drawable? = null,
    val clickListener: (() -> Any?)? = null
) : TagValue<String> {

    override val value: String = text

    override fun equals(o: Any?): Boolean {
        return if (this === o) {
            true
        } else if (o !is AboutAppTextCell) {
            false
        } else {
            // All three fields must match, so cells with equal text but different icon or callback
            // objects are unequal.
            this.text == o.text && this.icon == o.icon && this.clickListener == o.clickListener
        }
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        // A null icon or listener adds 0, which keeps equal cells with both values null hashing
        // alike.
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (clickListener?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AboutAppTextCell(text=$text, icon=$icon, clickListener=$clickListener)"
    }
}
