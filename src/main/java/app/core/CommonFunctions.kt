/*
 * Bundles several single-method interfaces in one class, so any of its shared companion instances
 * can serve as a factory, list filter, merger, condition or config supplier.
 */
package app.core

import java.util.ArrayList

open class CommonFunctions : ItemVisitor<kotlin.Any?, kotlin.Any?>, Factory<kotlin.Any?>, Merger<kotlin.Any?>, ValueCondition<kotlin.Any?>, Configurable<kotlin.Any?> {

    override fun create(): kotlin.Any {
        return ValueContainer<kotlin.Any?>()
    }

    override fun config(): kotlin.Any {
        val defaults = SettingsDefaults.instance
        return SettingsHolder.instance.config().build()
    }

    /**
     * Throws ClassCastException unless given a List, and skips entries that are not Flagged or
     * whose object is null, so an empty input yields an empty list.
     */
    override operator fun invoke(itemToFilter: kotlin.Any?): kotlin.Any {
        val result = ArrayList<kotlin.Any>()
        for (item in itemToFilter as List<*>) {
            // Only flagged entries carry an object to collect
            val value = (item as? FlagHolder.Flagged)?.`object`
            if (value != null) result.add(value)
        }
        return result
    }

    override fun merge(a: kotlin.Any?, b: kotlin.Any?): Any? {
        // Both arguments must be Vocabulary, and the first one's own version is passed to its
        // merge.
        val version = (a as Vocabulary).version
        return a.merge(version, b as Vocabulary)
    }

    override fun test(value: kotlin.Any?): Boolean {
        return KotlinLongSerializer.compare(value as Int, 5) >= 0
    }

    companion object {

        val nullCheckInstance = CommonFunctions()
        val rangeCheckInstance = CommonFunctions()
        val emptyListInstance = CommonFunctions()
        val identityInstance = CommonFunctions()
    }
}
