/*
 * Marker interface extending Editable2 without adding any members.
 */
package app.core

interface TagEditable : Editable2 {
}
