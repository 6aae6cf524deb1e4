package com.evrizo.chuprin.tageditor.common.mvp.model.genres.entity.error;

/** Thrown when genres are unable to be exported. */
public class UnableExportGenresError extends RuntimeException {}
