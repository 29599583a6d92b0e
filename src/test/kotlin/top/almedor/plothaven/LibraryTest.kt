package top.almedor.plothaven

import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.operatorsFor

class LibraryTest {
    @Test
    fun smartShelfRuleOperatorsFollowTheFieldType() {
        assertEquals(9, operatorsFor("pageCount").size)
        assertEquals(11, operatorsFor("title").size)
        assertEquals(7, operatorsFor("readStatus").size)
        assertEquals(listOf("equals", "not_equals", "is_empty", "is_not_empty"), operatorsFor("abridged").map { it.first })
        assertEquals(12, operatorsFor("publishedDate").size)
        assertEquals(listOf("Is", "Is Not"), operatorsFor("seriesStatus").map { it.second })
    }
}
