/*
 * Unchecked exception that carries the FolderPath it was thrown for, which callers read back
 * through getFolder.
 */
package com.evrizo.chuprin.tageditor.app.main.lists.folders.model.entity;

public class FolderDoesntExistError extends RuntimeException
{
    private final FolderPath folder;

    public FolderDoesntExistError(FolderPath folder)
    {
        this.folder = folder;
    }

    public FolderPath getFolder()
    {
        return folder;
    }
}
