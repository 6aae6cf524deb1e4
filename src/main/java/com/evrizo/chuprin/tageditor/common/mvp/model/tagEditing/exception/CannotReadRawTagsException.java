package com.evrizo.chuprin.tageditor.common.mvp.model.tagEditing.exception;

/** Thrown when raw tags cannot be read. */
public class CannotReadRawTagsException extends Exception {}
