/*
 * Wraps one Pagination value, held in the read-only property item.
 */
package app.core

class LookupFragment(val item: Pagination)
