/*
 * Holds a Visitor of TagFieldState, readable only within the module.
 */
package app.core

class DataHolder(internal val data: Visitor<TagFieldState>)
