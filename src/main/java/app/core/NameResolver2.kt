package app.core

interface NameResolver2
{

    // Maps a name string to the FilenameTagPattern it resolves to.
    fun resolve
            (name: String): FilenameTagPattern

}
