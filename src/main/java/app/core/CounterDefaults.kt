/*
 * Tag editor view model holder whose companion sets initial count zero.
 */
package app.core

interface CounterDefaults : ViewModelHolder<TagEditorViewModel> {
    companion object {
        const val initialCount: Int = 0
    }
}
