/*
 * ViewModelHolder of CountedEntry items that declares a default value of zero.
 */
package app.core

interface CountedSource : ViewModelHolder<CountedEntry>{
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
