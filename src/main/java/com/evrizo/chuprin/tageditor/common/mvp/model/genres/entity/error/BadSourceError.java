/*
 * Unchecked error type with no message or fields of its own.
 */
package com.evrizo.chuprin.tageditor.common.mvp.model.genres.entity.error;

public class BadSourceError extends RuntimeException {

}
