package app.core

interface NameResolver2
{

    // Maps a name string to the FilenameTagExtractingPattern it resolves to (null for none).
    fun resolve
            (name: String): FilenameTagExtractingPattern?

}
