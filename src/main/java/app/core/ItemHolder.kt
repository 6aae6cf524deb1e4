/*
 * Carries one PageToken as its immutable state and nothing more.
 */
package app.core

class ItemHolder(val state: PageToken)
