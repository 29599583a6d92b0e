package unnamed

/** Gives a publication's positions (Readium's PositionsService), one list per reading-order item. */
interface PageMapper : Holder2 {
    suspend fun positionListAlt(): List<List<Annotation2>>

    suspend fun positionList(): List<Annotation2> = positionListAlt().flatten()
}
