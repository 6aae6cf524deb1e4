package com.evrizo.chuprin.tageditor.batchRenaming.model.entity;

/* *
 * Error about unloaded song files.
 * */
public class FilesNotLoadedError extends RuntimeException
{
}
