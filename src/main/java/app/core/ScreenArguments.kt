/*
 * Carries four dependencies together as one object with read-only properties.
 */
package app.core

class ScreenArguments(val host: NavControllerFinder, val action: RecordRepository,
                      val label: FragmentDialogHelper, val trackRepository: TrackRepository2)
