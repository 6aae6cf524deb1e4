/*
 * Declares an abstract base class with no members, which other classes can only extend.
 */
package app.core

abstract class BaseModel
