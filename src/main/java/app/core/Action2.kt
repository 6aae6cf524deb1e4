/*
 * Declares one operation with no arguments and no result, which callers run through perform.
 */
package app.core

interface Action2 {

    fun perform()
}
