/*
 * Matches books against smart-shelf rule groups. bookToJson flattens a Book into a JSON document.
 * matchesFilter walks a rule tree, recursing into nested groups and handing each leaf rule to
 * matchesRule. matchesRule looks a field up at top level, then under "metadata", and lowercases
 * text values. It reads numbers and date strings as doubles, so one set of comparison operators
 * serves text, numbers and dates. Series rules compare the book with every document sharing its
 * series name, so callers pass the library's documents along with the one being tested.
 */
package unnamed

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.time.temporal.IsoFields
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * Null millis give a JSON null; otherwise an ISO-8601 UTC instant, which dateMillis reads back.
 */
private fun isoDate(millis: Long?): String? = millis?.let { Instant.ofEpochMilli(it).toString() }

/**
 * The document a smart-shelf rule is matched against: top-level facts of the copy on this device
 * and a "metadata" object, with the field names the rules use (see FilterOptions).
 */
fun bookToJson(book: Book, shelves: List<Shelf>): JsonObject = buildJsonObject {
    put("id", book.id)
    putJsonArray("shelf") { shelves.filter { it.id in book.shelfIds }.forEach { add(it.id) } }
    put("readStatus", book.status.name)
    // Scaled by 100, so a progress of 0.42 is matched as 42.0.
    put("readingProgress", book.progress * 100.0)
    put("addedOn", isoDate(book.addedAt))
    put("lastReadTime", isoDate(book.lastReadAt))
    // Only READ books get a finish date: statusUpdatedAt when positive, else lastReadAt. Every
    // other status writes null.
    put("dateFinished", if (book.status.name == "READ") isoDate(book.statusUpdatedAt.takeIf { it > 0 } ?: book.lastReadAt) else null)
    // AUDIO becomes "audiobook"; any other format is its enum name in lowercase.
    put("fileType", if (book.format == BookFormat.AUDIO) "audiobook" else book.format.name.lowercase())
    // Integer division gives whole units of 1024 bytes, so 1,500 bytes becomes 1.
    put("fileSize", book.sizeBytes / 1024)
    // Milliseconds become whole seconds, so 90,500 gives 90.
    put("audiobookDuration", book.audio?.info?.durationMs?.div(1000))
    put("audiobookCodec", book.audio?.info?.codec)
    putJsonObject("metadata") {
        put("title", book.title)
        put("subtitle", book.subtitle)
        put("description", book.description)
        putJsonArray("authors") { book.authors.forEach { add(it) } }
        putJsonArray("categories") { book.subjects.forEach { add(it) } }
        put("publisher", book.publisher)
        put("language", book.language)
        put("pageCount", book.pages)
        put("seriesName", book.series)
        put("seriesNumber", book.seriesIndex)
        put("seriesTotal", book.seriesTotal)
        put("publishedDate", book.published)
        val isbn = book.isbn
        // The single ISBN is split by length; an ISBN of any other length fills neither field.
        put("isbn13", isbn?.takeIf { it.length == 13 })
        put("isbn10", isbn?.takeIf { it.length == 10 })
        put("narrator", book.audio?.info?.narrator)
    }
}

/**
 * A top-level fact wins over a metadata field of the same name.
 */
private fun fieldValue(doc: JsonObject, field: String): JsonElement? =
    doc[field] ?: (doc["metadata"] as? JsonObject)?.get(field)

/** The field's values as lowercase strings; an absent or null field gives none. */
private fun textValues(element: JsonElement?): List<String> = when (element) {
    // Arrays flatten recursively. A primitive with empty text gives no value, so it counts as
    // empty for is_empty.
    null, JsonNull -> emptyList()
    is JsonArray -> element.flatMap { textValues(it) }
    is JsonPrimitive -> listOfNotNull(element.contentOrNull?.lowercase()?.takeIf { it.isNotEmpty() })
    else -> emptyList()
}

/**
 * Numbers come from doubleOrNull; otherwise the text is tried as a date, so "2020-05-01" becomes
 * epoch millis and dates compare as numbers. Other text gives null.
 */
private fun numberOf(element: JsonElement?): Double? = (element as? JsonPrimitive)?.let { it.doubleOrNull ?: it.contentOrNull?.let(::dateMillis)?.toDouble() }

/**
 * Tries a full instant first, then the first 10 characters as a UTC calendar date, then a leading
 * 4-digit year read as 1 January; for example, "1999" becomes midnight UTC on 1999-01-01.
 */
private fun dateMillis(text: String): Long? =
    runCatching { Instant.parse(text).toEpochMilli() }.getOrNull()
        ?: runCatching { LocalDate.parse(text.take(10)).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() }.getOrNull()
        ?: text.take(4).toIntOrNull()?.let { LocalDate.of(it, 1, 1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() }

/**
 * A series is identified by its first lowercased seriesName, and a book without one has no series.
 * The result includes doc itself if it is in documents.
 */
private fun seriesOf(doc: JsonObject, documents: List<JsonObject>): List<JsonObject> {
    val name = textValues(fieldValue(doc, "seriesName")).firstOrNull() ?: return emptyList()
    return documents.filter { textValues(fieldValue(it, "seriesName")).firstOrNull() == name }
}

private fun seriesFact(doc: JsonObject, field: String, value: String, documents: List<JsonObject>): Boolean {
    val series = seriesOf(doc, documents)
    if (series.isEmpty()) return false
    // Books without a seriesNumber drop out of numbers but still count in series for the status
    // checks.
    val numbers = series.mapNotNull { numberOf(fieldValue(it, "seriesNumber")) }
    val own = numberOf(fieldValue(doc, "seriesNumber"))
    val read = { d: JsonObject -> textValues(d["readStatus"]).firstOrNull() == "read" }
    val started = { d: JsonObject -> textValues(d["readStatus"]).firstOrNull() in setOf("reading", "re_reading", "read", "partially_read") }
    // The largest seriesTotal reported by any book in the series is used as the series length.
    val total = series.mapNotNull { numberOf(fieldValue(it, "seriesTotal")) }.maxOrNull()
    // The default seriesGaps case looks for holes: numbers 1, 2 and 5 span 5 but hold 3 distinct
    // values, so they have a gap. The default position case is the lowest-numbered unread book,
    // and it holds only while doc itself is unread.
    return when (field) {
        "seriesStatus" -> when (value) {
            "reading" -> series.any { textValues(it["readStatus"]).firstOrNull() in setOf("reading", "re_reading") }
            "not_started" -> series.none(started)
            "fully_read" -> series.all(read)
            "completed" -> total != null && numbers.distinct().size >= total.toInt()
            "ongoing" -> total == null || numbers.distinct().size < total.toInt()
            else -> false
        }
        "seriesGaps" -> when (value) {
            "missing_first" -> numbers.isNotEmpty() && numbers.min() > 1.0
            "missing_latest" -> total != null && (numbers.maxOrNull() ?: 0.0) < total
            "duplicate_number" -> numbers.size != numbers.distinct().size
            else -> numbers.map { it.toInt() }.distinct().sorted().let { n -> n.isNotEmpty() && n.last() - n.first() + 1 > n.size }
        }
        else -> when (value) {
            "first_in_series" -> own != null && own == numbers.minOrNull()
            "last_in_series" -> own != null && own == numbers.maxOrNull()
            else -> !read(doc) && own != null && series.filter { !read(it) }.mapNotNull { numberOf(fieldValue(it, "seriesNumber")) }.minOrNull() == own
        }
    }
}

/**
 * A rule without a string field or operator never matches.
 */
private fun matchesRule(doc: JsonObject, rule: JsonObject, documents: List<JsonObject>): Boolean {
    val field = (rule["field"] as? JsonPrimitive)?.contentOrNull ?: return false
    val operator = (rule["operator"] as? JsonPrimitive)?.contentOrNull ?: return false
    val value = rule["value"]
    val text = (value as? JsonPrimitive)?.contentOrNull?.lowercase()
    // For series fields, value names the fact to test. Only not_equals inverts it; any other
    // operator tests the fact as is.
    if (field in setOf("seriesStatus", "seriesGaps", "seriesPosition")) {
        val fact = seriesFact(doc, field, text ?: return false, documents)
        return if (operator == "not_equals") !fact else fact
    }
    // Here value names the field to check, so value "isbn13" passes equals when the book has a
    // 13-character ISBN.
    if (field == "metadataPresence") {
        val present = textValues(fieldValue(doc, text ?: return false)).isNotEmpty()
        return if (operator == "not_equals") !present else present
    }
    val element = fieldValue(doc, field)
    val values = textValues(element)
    val wanted = textValues(value)
    val number = numberOf(element)
    // Fields missing from fieldsByKey are compared as text.
    val type = fieldsByKey[field]?.valueType ?: SmartLibraryValueType.TEXT
    // Date bounds are parsed only as dates, so a bound of 2020 means the start of the year 2020,
    // not 2020 milliseconds.
    fun bound(e: JsonElement?) = if (type == SmartLibraryValueType.DATE) (e as? JsonPrimitive)?.contentOrNull?.let(::dateMillis)?.toDouble() else numberOf(e)
    fun day(n: Double) = Instant.ofEpochMilli(n.toLong()).atZone(ZoneOffset.UTC).toLocalDate()
    // Dates count as equal on the same UTC day, so two times on one day match. Other types need
    // exact double equality.
    fun same(e: JsonElement?) = bound(e)?.let { b -> number != null && if (type == SmartLibraryValueType.DATE) day(number) == day(b) else number == b } == true
    // Both the book's values and the rule's text are lowercased, so every text comparison ignores
    // case.
    return when (operator) {
        "is_empty" -> values.isEmpty()
        "is_not_empty" -> values.isNotEmpty()
        "equals" -> if (type == SmartLibraryValueType.TEXT || type == SmartLibraryValueType.BOOLEAN) text != null && text in values else number != null && same(value)
        "not_equals" -> if (type == SmartLibraryValueType.TEXT || type == SmartLibraryValueType.BOOLEAN) text == null || text !in values else number == null || !same(value)
        "includes_any" -> wanted.any { it in values }
        "includes_all" -> wanted.all { it in values }
        "excludes_all" -> wanted.none { it in values }
        "contains" -> text != null && values.any { it.contains(text) }
        "does_not_contain" -> text == null || values.none { it.contains(text) }
        "starts_with" -> text != null && values.any { it.startsWith(text) }
        "ends_with" -> text != null && values.any { it.endsWith(text) }
        "greater_than" -> number != null && bound(value)?.let { number > it } == true
        "greater_than_equal_to" -> number != null && bound(value)?.let { number >= it } == true
        "less_than" -> number != null && bound(value)?.let { number < it } == true
        "less_than_equal_to" -> number != null && bound(value)?.let { number <= it } == true
        "in_between" -> {
            // Either end may be missing or unparseable, which leaves that side open.
            val start = bound(rule["valueStart"])
            val end = bound(rule["valueEnd"])
            number != null && (start == null || number >= start) && (end == null || number <= end)
        }
        "within_last", "older_than" -> {
            // value holds the count and valueEnd the unit; an unknown unit falls back to days.
            val amount = numberOf(value)?.toLong() ?: return false
            val unit = when ((rule["valueEnd"] as? JsonPrimitive)?.contentOrNull) {
                "weeks" -> ChronoUnit.WEEKS
                "months" -> ChronoUnit.MONTHS
                "years" -> ChronoUnit.YEARS
                else -> ChronoUnit.DAYS
            }
            // The cutoff is midnight UTC of today minus the amount, so "within_last 2 weeks" keeps
            // times from the start of the day 14 days ago.
            val cutoff = LocalDate.now(ZoneOffset.UTC).minus(amount, unit).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            number != null && if (operator == "within_last") number >= cutoff else number < cutoff
        }
        "this_period" -> {
            // A field with no number or date fails the rule.
            val date = number?.let { Instant.ofEpochMilli(it.toLong()).atZone(ZoneOffset.UTC).toLocalDate() } ?: return false
            val today = LocalDate.now(ZoneOffset.UTC)
            // "week" compares the ISO week and the week-based year, so a late-December date that
            // falls in next year's week 1 matches early January. Any value other than week or
            // month compares only the year.
            when (text) {
                "week" -> date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) == today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR) && date.get(IsoFields.WEEK_BASED_YEAR) == today.get(IsoFields.WEEK_BASED_YEAR)
                "month" -> date.year == today.year && date.month == today.month
                else -> date.year == today.year
            }
        }
        else -> false
    }
}

/**
 * Whether a book document satisfies a rule group: "and" needs every rule, "or" any. An empty
 * group matches every book.
 */
fun matchesFilter(doc: JsonObject, filter: JsonObject, documents: List<JsonObject>): Boolean {
    // Entries in rules that are not objects are skipped.
    val rules = (filter["rules"] as? JsonArray)?.filterIsInstance<JsonObject>() ?: emptyList()
    if (rules.isEmpty()) return true
    // Nested groups recurse with the same doc and documents.
    val test = { rule: JsonObject ->
        if ((rule["type"] as? JsonPrimitive)?.contentOrNull == "group") matchesFilter(doc, rule, documents) else matchesRule(doc, rule, documents)
    }
    // A join that is missing, or anything other than "or", requires every rule.
    return if ((filter["join"] as? JsonPrimitive)?.contentOrNull == "or") rules.any(test) else rules.all(test)
}
