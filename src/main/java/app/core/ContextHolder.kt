/*
 * Wraps an Android Context in a field that Java callers reach directly.
 */
package app.core

import android.content.Context

class ContextHolder(@JvmField val context: Context)
