package app.core

class PurchaseTypeInfo(
    val typeName: String,
    val code: Int
) {
    companion object {
        /**
         * Built once, with one entry per default RenamingPattern, in declaration order.
         */
        val ALL = RenamingPattern.DEFAULTS.map { (classLabel: String, codeMap: Int) ->
            PurchaseTypeInfo(classLabel, codeMap)
        }

        val NONE: PurchaseTypeInfo? = null
    }
}
