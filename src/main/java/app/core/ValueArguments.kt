/*
 * Pairs an optional receiver with argument entries; the empty constructor yields neither.
 */
package app.core

class ValueArguments(val receiver: ByIdIndex?, val arguments: List<ByIdIndex?>) {
    constructor() : this(null, emptyList())
}
