/*
 * A function reference object of arity one that calls toBatchOperationResultProgress on a
 * Vocabulary, usable wherever a (Vocabulary) -> Any? is expected.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

object ProgressGetter : FunctionReferenceImpl(1, Vocabulary::class.java, "toBatchOperationResultProgress", "toBatchOperationResultProgress()Lcom/example/tageditor/domain/batchoperation/model/BatchOperationResult\$Progress;", 0), (Vocabulary) -> Any? {
    override fun invoke(p: Vocabulary): Any? = p.toBatchOperationResultProgress()
}
