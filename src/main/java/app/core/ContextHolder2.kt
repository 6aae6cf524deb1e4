/*
 * Holds the Context passed at construction as a read-only property.
 */
package app.core

import android.content.Context

class ContextHolder2(context: Context) {

    val context: Context = context
}
