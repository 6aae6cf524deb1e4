/*
 * Merges the Callback and ObservableStatus contracts into one interface without adding members.
 */
package app.core

interface ObservableCallback : Callback, ObservableStatus
