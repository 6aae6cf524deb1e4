/*
 * One-argument function bound to a tag repository that saves each batch tag search track passed to
 * it.
 */
package app.core

import app.core.P1ZYFQUaj5ggMGQ0

class PutTrackReference(tagRepository: TagRepository) :
    P1ZYFQUaj5ggMGQ0(
        1,
        tagRepository,
        TagRepository::class.java,
        "put",
        "put(Lcom/evrizo/chuprin/tageditor/domain/tagmatches/model/BatchTagSearchTrack;)V",
        0,
    ),
    UnaryFunction {

    /**
     * The repository is read back from the bound receiver field of the superclass, and both it and
     * the argument are cast before saving.
     */
    override fun invoke(p1: Any?) {
        (this.ua185vu0OsgqBH4Y as TagRepository).saveTrack(p1 as BatchTagSearchTrack)
    }
}
