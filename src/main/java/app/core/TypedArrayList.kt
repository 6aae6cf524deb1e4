/*
 * An ArrayList of Marker9 values, pre-sized by size, that also implements Marker.
 */
package app.core

import java.util.ArrayList

class TypedArrayList(size: Int) : ArrayList<Marker9>(size), Marker
