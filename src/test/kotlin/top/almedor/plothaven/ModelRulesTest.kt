/*
 * Checks two model rules: the defaults ChapterEntry takes from JSON with only url and name, and
 * that Shelf.copyWithServerId replaces only the server id.
 */
package top.almedor.plothaven

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import unnamed.ChapterEntry
import unnamed.Shelf

class ModelRulesTest {
    @Test
    fun chapterEntryDecodesWithOnlyUrlAndName() {
        val entry = Json.decodeFromString(ChapterEntry.serializer(), """{"url":"/c/1","name":"One"}""")
        assertEquals(-1f, entry.number)
        assertEquals(false, entry.read)
        assertNull(entry.serverId)
    }

    @Test
    fun shelfCopyWithServerIdKeepsTheRest() {
        // Passing null clears the server id 5L, and the other three fields stay the same.
        val shelf = Shelf("s1", "Fantasy", "star", 5L).copyWithServerId(null)
        assertEquals(Shelf("s1", "Fantasy", "star", null), shelf)
    }
}
