/*
 * ViewModelHolder of SongListLoader, with a START constant of zero.
 */
package app.core

interface ScanStateSource : ViewModelHolder<SongListLoader> {
    companion object { const val START = 0 }
}
