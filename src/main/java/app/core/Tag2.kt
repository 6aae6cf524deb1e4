/*
 * Declares Tag2, an empty marker interface with no members.
 */
package app.core

interface Tag2
