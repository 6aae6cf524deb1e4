/*
 * Declares Item, an empty marker interface with no members.
 */
package app.core

interface Item
