package com.evrizo.chuprin.tageditor.common.mvp.model.tagEditing.exception;

/**
 * Exception signalling that we could not save changes to file because there is not enough free space.
 */
public class NotEnoughFreeSpaceException extends RuntimeException {}
