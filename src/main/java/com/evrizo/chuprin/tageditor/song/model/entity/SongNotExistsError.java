/*
 * Unchecked exception type with no fields or constructors of its own.
 */
package com.evrizo.chuprin.tageditor.song.model.entity;

public class SongNotExistsError extends RuntimeException {
}
