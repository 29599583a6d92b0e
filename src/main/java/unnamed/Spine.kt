/*
 * Holds a reading spine: its item references, optional page direction and optional toc string.
 */
package unnamed

data class Spine(val itemrefs: ArrayList<Any?>, val direction: PageDirection?, val toc: String?)
