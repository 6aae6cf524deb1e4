/*
 * Converts a setting between text and value in one of two modes chosen by p. Mode 0 handles a
 * renaming pattern held in a ValueBox; any other value handles an integer Config2.
 */
package app.core

internal class ParamConverter(val p: Int) : StringConverter<Any> {

    val defaultValue: Any = when (p) {
        0 -> ValueBox<Any?>()
        else -> Config2.DEFAULT
    }

    override fun defaultValue(): Any = defaultValue

    override fun parse(param: String): Any {
        return when (p) {
            0 -> ValueBox<RenamingPattern?>(RenamingPattern.create(param, 0))
            else -> try {
                Config2(param.toInt())
            } catch (e: Throwable) {
                FailureHandler.onFailure()
                defaultValue as Config2
            }
        }
    }

    override fun format(p: Any): String {
        return when (this.p) {
            0 -> (p as ValueBox<RenamingPattern?>).value?.value ?: ""
            else -> (p as Config2).value.toString()
        }
    }
}
