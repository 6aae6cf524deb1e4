package app.core

/**
 * Orders releases by their status priority, highest first (an official album before a bootleg).
 */
class ReleaseComparator : Comparator<MusicBrainzRelease> {
    override fun compare(o1: MusicBrainzRelease, o2: MusicBrainzRelease): Int =
        o2.getStatusPriority().compareTo(o1.getStatusPriority())
}
