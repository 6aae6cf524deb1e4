/*
 * Wraps an ID3v2 tag version in a single-choice Selection through its constructor.
 */
package app.core

val TagVersionFactory: (ID3v2TagsVersion) -> Selection.Single = Selection::Single
