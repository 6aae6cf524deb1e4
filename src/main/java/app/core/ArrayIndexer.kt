/*
 * Maps an index to values[index], falling back to ArgumentSpec.DEFAULT when it is out of range,
 * for example -1 or values.size.
 */
package app.core

class ArrayIndexer(
    val values: Array<ArgumentSpec>
) : Function1<Int, ArgumentSpec> {

    override fun invoke(index: Int): ArgumentSpec {
        return when (index) {
            in values.indices -> {
                values[index]
            }
            else -> {
                ArgumentSpec.DEFAULT
            }
        }
    }
}
