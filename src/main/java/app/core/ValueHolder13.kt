/*
 * Holds a mutable nullable value that starts as null, whatever argument is passed in.
 */
package app.core

class ValueHolder13<T>(x: T) {
    var value: T? = null
}
