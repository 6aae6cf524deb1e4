package app.core

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Where the user's choice of editable tag fields (which, in what order) is kept.
 */
interface TagFieldsRepository {
    fun observeAllFields(): Observable<List<EditableTagField>>
    fun observeFields(): Single<List<EditableTagField>>
    fun saveAll(source: Collection<EditableTagField>): Completable
    fun observeFirstByType(tagField: TagField): Single<EditableTagField>
}
