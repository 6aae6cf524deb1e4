/*
 * Maps a StateType to a value: IDLE yields an ErrorSource with no selection, while VISIBLE and
 * INVISIBLE observe the source spec's isEnabled and transform it with VisibilityWorker or
 * TagRecoveryWorker.
 */
package app.core

class StateMapper2<T, R>(val source: Transform3) : TagMatchStore {

  override operator fun invoke(state: StateType): Any? {
    return when (state) {
      StateType.IDLE -> {
        val newErrorSource = ErrorSource(Selection.None)
        return newErrorSource
      }

      StateType.VISIBLE -> {

        val mapperToFieldStateData = source.spec.isEnabled.observe().transform(VisibilityWorker)
        return mapperToFieldStateData
      }

      StateType.INVISIBLE -> {
        val mapperToFieldStateData = source.spec.isEnabled.observe().transform(TagRecoveryWorker)
        return mapperToFieldStateData
      }
    }
  }
}
