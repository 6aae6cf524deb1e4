/*
 * Unchecked exception type with no fields, message or constructors of its own.
 */
package com.evrizo.chuprin.tageditor.song.model;

public class SongNotExistsError extends RuntimeException {
}
