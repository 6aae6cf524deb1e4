/*
 * Pairs one page of placements with its paging information.
 */
package app.core

class TrackPage(val items: List<Placement>, val pageInfo: PageInfo)
