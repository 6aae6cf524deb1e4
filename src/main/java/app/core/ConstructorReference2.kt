/*
 * Wraps the TagValueTransforms.Matched constructor as a one-argument function object, so it can be
 * passed wherever a Function1 from TagValuesTransformingParams is expected, and invoke returns a
 * new Matched.
 */
package app.core

import kotlin.jvm.internal.FunctionReferenceImpl

internal object ConstructorReference2 : FunctionReferenceImpl(1, TagValueTransforms.Matched::class.java, "<init>", "<init>(Lcom/example/tageditor/domain/common/model/TagValuesTransformingParams;)V", 0), Function1<TagValuesTransformingParams, TagValueTransforms.Matched> {
    override fun invoke(p1: TagValuesTransformingParams): TagValueTransforms.Matched {
        return TagValueTransforms.Matched(p1)
    }
}
