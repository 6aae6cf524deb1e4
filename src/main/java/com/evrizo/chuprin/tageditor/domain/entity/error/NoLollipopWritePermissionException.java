/*
 * Unchecked exception with no members of its own, told apart only by type.
 */
package com.evrizo.chuprin.tageditor.domain.entity.error;

public class NoLollipopWritePermissionException extends RuntimeException {
}
