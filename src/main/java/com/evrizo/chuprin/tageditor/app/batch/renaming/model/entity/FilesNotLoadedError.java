/*
 * Unchecked exception that adds no fields or methods to RuntimeException.
 */
package com.evrizo.chuprin.tageditor.app.batch.renaming.model.entity;

public class FilesNotLoadedError extends RuntimeException {

}
