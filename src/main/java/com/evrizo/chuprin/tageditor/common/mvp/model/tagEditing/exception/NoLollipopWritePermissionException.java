package com.evrizo.chuprin.tageditor.common.mvp.model.tagEditing.exception;

/** Exception signalling that we could not save changes to file because we don't have required permissions (on Lollipop) */
public class NoLollipopWritePermissionException extends RuntimeException {
}
