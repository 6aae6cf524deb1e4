/*
 * Declares an abstract base class that adds nothing beyond implementing Marker4.
 */
package app.core

abstract class AbstractTask : Marker4
