/*
 * Exposes a TypedList of CharsetEncoding under its own interface name.
 */
package app.core

interface TagFieldList : TypedList<CharsetEncoding>
