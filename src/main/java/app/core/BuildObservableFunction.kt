/*
 * Function reference that passes a list of tagged audio items to buildObservable on its bound
 * FieldLoader receiver and returns the result.
 */
package app.core

class BuildObservableFunction constructor(owner: FieldLoader) : FunctionReference(
    1, owner, FieldLoader::class.java, "buildObservable",
    "buildObservable(Ljava/util/List;)Lio/reactivex/Observable;", 0
), UnaryFunction<Any, Any> {
    override fun invoke(items: Any): Any {
        val loader = this.receiver as FieldLoader
        return loader.buildObservable(items as List<TaggedAudioFileItem>)
    }
}
