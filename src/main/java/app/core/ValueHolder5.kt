/*
 * Value source whose getValue returns name; flag and number are only stored.
 */
package app.core

open class ValueHolder5(

    val name: String?,
    val flag: Boolean?,
    val number: Int?

): ObjectSource {
    val label: String? = name

    override fun getValue(): Any? {
        return label
    }


}
