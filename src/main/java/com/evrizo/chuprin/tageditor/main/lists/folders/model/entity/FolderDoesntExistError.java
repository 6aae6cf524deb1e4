/*
 * Unchecked error that carries the Folder found missing, readable back through getFolder.
 */
package com.evrizo.chuprin.tageditor.main.lists.folders.model.entity;

public class FolderDoesntExistError extends RuntimeException {
    private final Folder folder;

    public FolderDoesntExistError(Folder folder) {
        this.folder = folder;
    }

    public Folder getFolder() {
        return folder;
    }
}
