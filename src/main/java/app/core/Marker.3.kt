package app.core

/**
 * Has no members, so implementing it only adds the type.
 */
interface Marker
