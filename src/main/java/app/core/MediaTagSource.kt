/*
 * Joins the Conductor and ChildState contracts into one type without adding any members.
 */
package app.core

interface MediaTagSource : Conductor, ChildState
