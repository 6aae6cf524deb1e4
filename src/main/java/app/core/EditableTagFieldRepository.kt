/*
 * Reads and writes tag-field settings through a DAO, with the mapper converting rows into fields.
 * Both observe methods use EditableTagField.defaultFields whenever the stored list is empty.
 * saveAll turns each field into a row and records whether it was Positioned.
 */
package app.core

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class EditableTagFieldRepository(
  val database: EditableTagFieldDao,
  val mapper: EditableTagFieldMapper
) : TagFieldsRepository {

  override fun observeAllFields(): Observable<List<EditableTagField>> {
    return database.observeQuery()
      .map { list -> list.map(mapper::fromDto).ifEmpty { null } ?: EditableTagField.defaultFields }
  }

  override fun observeFields(): Single<List<EditableTagField>> {
    return database.liveData()
      .map { list -> list.map(mapper::fromDto).ifEmpty { null } ?: EditableTagField.defaultFields }
  }

  override fun saveAll(source: Collection<EditableTagField>): Completable {
    val changes = source.map { item ->
      val positioned = item as? EditableTagField.Positioned
      EditableTagFieldDbDto(
        tagField = item.tagField,
        position = positioned?.position ?: 0,
        isEnabled = positioned?.isEnabled ?: true,
        isPositioned = positioned != null
      )
    }
    return database.insert(changes)
  }

  /**
   * first throws NoSuchElementException if defaultFields has no entry for tagField.
   */
  override fun observeFirstByType(tagField: TagField): Single<EditableTagField> {
    // Falls back to the default field of the requested type when nothing is stored
    return database.liveData(tagField).map(mapper::fromDto)
      .toSingle(EditableTagField.defaultFields.first { it.tagField == tagField })
  }
}
