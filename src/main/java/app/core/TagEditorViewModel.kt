/*
 * Exposes live tags and the current song from the repository. It runs the repository's effect once
 * at construction and passes tag saves straight through.
 */
package app.core

class TagEditorViewModel(private val repository: TagRepository) : EditorState<Event>(), TagFieldsEffectHandler {

    val tags = repository.liveTags(TagListProperty)

    val currentSong = repository.liveCurrentSong()

    init {
        effectRunner.run(repository.getEffect(effectKey))
    }

    override fun saveTags(tagUpdate: TagUpdate) {
        repository.saveTags(tagUpdate)
    }
}
