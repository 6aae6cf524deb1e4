/*
 * Holds one TextBinder in a read-only property that is fixed at construction.
 */
package app.core

class ItemHolder4(val item: TextBinder)
