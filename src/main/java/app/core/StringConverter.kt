package app.core

/**
 * Converts values of a specific type to and from strings.
 */
interface StringConverter<P> {
    /**
     * @return the default value for the type
     */
    fun defaultValue(): P

    /**
     * @param value the string value to parse
     * @return the value of the type of the string
     */
    fun parse(value: String): P

    /**
     * @param item the value to format
     * @return the string representation of the value
     */
    fun format(item: P): String

}
