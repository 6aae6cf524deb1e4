/*
 * Header cell holding an optional version; its value is its own class object.
 */
package app.core

data class AboutAppHeaderCell(val version: String?) : TagValue<Any> {

    override val value: Any
        get() = AboutAppHeaderCell::class.java

}
