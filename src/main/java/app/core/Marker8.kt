/*
 * Declares an empty marker interface, so implementing it adds no members or behaviour.
 */
package app.core

interface Marker8
