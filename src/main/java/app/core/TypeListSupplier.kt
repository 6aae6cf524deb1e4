/*
 * Produces a list that always starts with one entry built from the owner's "Comparable" lookup and
 * from IQgUonnCRDBu0LH under IN_VARIANCE. An entry from the "Number" lookup is added only when
 * CgNSGVIfezzyuR contains one of four values taken from the module.
 */
package app.core

import kotlin.jvm.internal.Lambda

class TypeListSupplier(val owner: C5vIYqVI15M) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        val typeSet = mutableListOf<rXkTxQzXO6gfXd>(
            VdhyXdX5nCQt.eIFJ7e1YmOzn(
                this.owner.GEbllHUy2l().d79CGKZIZEXrLjX("Comparable").mCHKsLcStiwR(),
                listOf(QzaI6E14Wm6(R6b8BhwW6y3lrvI2y.IN_VARIANCE, this.owner.IQgUonnCRDBu0LH)),
                null, 2
            )
        )
        val module = this.owner.A8oxFMwUNLNF
        val anyOfSuperTypes = listOf<rXkTxQzXO6gfXd>(
            module.GEbllHUy2l().x6xiCTV6GxJsjvhgZ(),
            module.GEbllHUy2l().GEbllHUy2l(eUIGr31ZnGWaNRHF.LONG),
            module.GEbllHUy2l().GEbllHUy2l(eUIGr31ZnGWaNRHF.BYTE),
            module.GEbllHUy2l().GEbllHUy2l(eUIGr31ZnGWaNRHF.SHORT)
        )
        
        // Stays true while none of the listed types is among the owner's possible types
        var isAnyOfEmpty = true
        if (anyOfSuperTypes.isNotEmpty()) {
            // The loop stops at the first match, so if the LONG entry matches, the BYTE and SHORT
            // entries are never checked.
            for (number in anyOfSuperTypes) {
                if (this.owner.CgNSGVIfezzyuR.contains(number)) {
                    isAnyOfEmpty = false
                    break
                }
            }
        }

        if (!isAnyOfEmpty) {
            typeSet.add(this.owner.GEbllHUy2l().d79CGKZIZEXrLjX("Number").mCHKsLcStiwR())
        }

        return typeSet
    }
}
