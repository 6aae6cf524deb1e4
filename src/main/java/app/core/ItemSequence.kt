/*
 * Marks a content source as a sequence of items, adding no members.
 */
package app.core

interface ItemSequence : ContentSource
