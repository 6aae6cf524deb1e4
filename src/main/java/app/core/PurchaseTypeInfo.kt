package app.core

class PurchaseTypeInfo(
    val typeName: String,
    val code: Int
) {
    companion object {
        /**
         * Built once, with one entry per RenamingPattern entry, in declaration order.
         */
        val ALL = RenamingPattern.entries.map { (classLabel: String, codeMap: Int) ->
            PurchaseTypeInfo(classLabel, codeMap)
        }

        val NONE: PurchaseTypeInfo? = null
    }
}
