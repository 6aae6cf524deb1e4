/*
 * Unchecked exception with no message or fields of its own, so it carries meaning only through its
 * type.
 */
package com.evrizo.chuprin.tageditor.settings.genresEditing.model;

public class EmptySourceError extends RuntimeException {
}
