/*
 * Exposes construction of Outcome4.Failed as a one-argument function, shared through one instance.
 */
package app.core

class BatchRenamingFunction : FunctionReferenceBase(1, Outcome4.Failed::class.java, "<init>", "<init>(Lcom/example/dev/tageditor/domain/renaming/model/BatchRenamingParams;)V", 0), UnaryFunction<Any?, Any?> {
    override fun invoke(p1: kotlin.Any?): kotlin.Any? {
        // Any input other than BatchRenamingParams fails this cast.
        var p1 = p1 as BatchRenamingParams
        return Outcome4.Failed(p1)
    }

    companion object {
        @JvmField
        val instance = BatchRenamingFunction()
    }
}
