/*
 * Declares an empty interface with no members to implement.
 */
package app.core

interface MarkerInterface3
