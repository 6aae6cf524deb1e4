package app.core

import androidx.lifecycle.ViewModel
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * Base of the view models whose screens send them actions [I] through [actions].
 */
abstract class EditorState<I> : ViewModel() {

    val actions: Subject<I> = PublishSubject.create<I>().toSerialized()
}
