/*
 * Collects static helpers used by the shelf and series screens, alongside general utilities:
 * argument checks, JSON accessors, grapheme boundaries, bit-stream skipping, a 4x4 matrix inverse,
 * packed-Long size and text-range math, and IconCompat conversion. The main data path is the
 * magic-shelf rule tree. parseRuleGroup turns stored JSON into a mutable RuleGroup.
 * RuleGroupEditor, RuleEditor and RuleValueEditor edit that tree in place, and ruleGroupToJson
 * writes it back so MagicShelfEditor can count matching books and save. The series screens keep
 * per-series search state, which loadSeriesPage and reloadSearches fill page by page, and
 * SeriesGapChecker compares the volumes of two series. The UI functions open a restart group, fold
 * argument changes into a dirty mask, either emit nodes or skip, and then register a restart
 * lambda; values kept across passes are read with rememberedValue in a fixed order and created
 * when it returns Composer.Empty.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.hardware.display.DisplayManager
import android.os.Build
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import android.view.Display
import androidx.core.graphics.drawable.IconCompat
import androidx.core.graphics.drawable.mObj1
import androidx.core.graphics.drawable.mTintMode
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.text.BreakIterator
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import android.graphics.PorterDuff
import unnamed.InfiniteFloatAnimation as FloatAnimation
import unnamed.ShelfBarContent as BottomBarContent
import androidx.compose.ui.semantics.getOrNull

object ShelfRuleHelpers {
    /**
     * Accepts index == size, so it fits insertion positions: for size 4 the accepted range is
     * 0..4. A failure goes to IndexFailures.throwOutOfBounds with a message that names both
     * numbers.
     */
    fun checkIndex(index: Int, size: Int) {
        if (index < 0 || index > size) IndexFailures.throwOutOfBounds(IndexMessages.pairMessage("index: ", index, size, ", size: "))
    }

    /**
     * Exclusive variant for element access: for size 4 only 0..3 pass, and an empty collection
     * (size 0) rejects every index.
     */
    fun checkIndexExclusive(index: Int, size: Int) {
        if (index < 0 || index >= size) IndexFailures.throwOutOfBounds(IndexMessages.pairMessage("index: ", index, size, ", size: "))
    }

    /**
     * Sends a null value to Failures.nullPointer with the caller's message.
     * getNextGraphemeBoundary runs this check on its text before scanning.
     */
    fun requireNonNull(value: Any?, message: String) {
        if (value == null) Failures.nullPointer(message)
    }

    /**
     * Calls Failures.illegalState only when condition is false. The message comes before the
     * condition in the parameter list.
     */
    fun checkState(message: String, condition: Boolean) {
        if (!condition) Failures.illegalState(message)
    }

    /**
     * Bounds are checked before ordering. from=-1, to=2 therefore gets the out-of-bounds message
     * with the size, even though from < to. from=3, to=1 with size 5 gets the "fromIndex >
     * toIndex" message instead. from == to describes an empty range and passes.
     */
    fun checkRangeBounds(from: Int, to: Int, size: Int) {
        if (from < 0 || to > size)
            Failures.outOfBoundsWithSize(RangeMessages.tripleMessage("fromIndex: ", from, to, ", toIndex: ", ", size: "), size)
        else if (from > to)
            Failures.illegalArgument(IndexMessages.pairMessage("fromIndex: ", from, to, " > toIndex: "))
    }

    /**
     * Maps a signed input through two parallel lookup tables and keeps the input's sign on the
     * result. dbLut holds the input points in ascending order, as binarySearch needs, and gainLut
     * holds the output for each point at the same index. Both arrays must be non-empty and of
     * equal length.
     */
    fun interpolateValue(y: Float, dbLut: FloatArray, gainLut: FloatArray): Float {
        val absY = kotlin.math.abs(y)
        val sign = kotlin.math.sign(y)
        val searchResult = dbLut.binarySearch(absY)

        // An exact hit returns the table output directly, with no interpolation.
        if (searchResult >= 0) return sign * gainLut[searchResult]

        // Recovers the insertion point from binarySearch's negative result. With dbLut = [1, 2, 4]
        // and absY = 3, searchResult is -3, insertIndex is 2 and leftIndex is 1.
        val insertIndex = -(searchResult + 1)
        val leftIndex = insertIndex - 1

        // Past the last entry (insertIndex == size), the curve continues as a straight line
        // through the origin and the last point. For a last pair (4, 8) and y = -5 the result is
        // 8/4 * -5 = -10. Multiplying by y rather than absY carries the sign, and a last input of
        // 0 returns 0 to avoid dividing by zero.
        if (leftIndex >= dbLut.size - 1) {
            val lastDb = dbLut[dbLut.size - 1]
            val lastGain = gainLut[dbLut.size - 1]
            return if (lastDb == 0f) 0f else (lastGain / lastDb * y)
        }

        val x0: Float; val y0: Float; val x1: Float; val y1: Float
        // Below the first entry, interpolation runs from the origin (0, 0) to the first table
        // point.
        if (leftIndex == -1) {
            x0 = 0f; y0 = 0f; x1 = dbLut[0]; y1 = gainLut[0]
        } else {
            x0 = dbLut[leftIndex]; y0 = gainLut[leftIndex]; x1 = dbLut[insertIndex]; y1 = gainLut[insertIndex]
        }

        // t is how far absY lies from x0 toward x1. Continuing the earlier example with gains [10,
        // 20, 40], absY 3 gives t = 0.5 and 20 + 20*0.5 = 30. Equal neighbours give t = 0 to avoid
        // dividing by zero, and the clamp keeps t within 0..1.
        val t = if (x0 == x1) 0f else (absY - x0) / (x1 - x0)
        val clampedT = max(0f, min(1f, t))
        return sign * (y0 + (y1 - y0) * clampedT)
    }

    /**
     * Returns null when the key is missing, when the element is not a primitive, or when its
     * content does not parse as a Long.
     */
    @JvmStatic
    fun getJsonLong(json: JsonObject, key: String): Long? = (json[key] as? JsonPrimitive)?.longOrNull

    /**
     * Finds the next user-perceived character boundary after sIdx. When emoji support is loaded,
     * the method first looks for an emoji span covering sIdx, or scans a window of 16 characters
     * on each side of sIdx for the end of an emoji. If that finds nothing, or emoji support is
     * missing, BreakIterator's character instance decides. BreakIterator.following returns
     * BreakIterator.DONE (-1) when there is no later boundary.
     */
    fun getNextGraphemeBoundary(sIdx: Int, text: String): Int {
        val emoji = loadedEmojiSupport()
        var boundary: Int? = null
        if (emoji != null) {
            checkState("Not initialized yet", emoji.loadState() == 1)
            requireNonNull(text, "charSequence cannot be null")
            val processor = emoji.metadata.processor
            // spanEnd is -1 when sIdx lies outside the text. Otherwise it is the end of an emoji
            // span at sIdx, or the end index that EmojiEndCallback recorded during the windowed
            // scan.
            val spanEnd = run {
                if (sIdx >= 0 && sIdx < text.length) {
                    if ((text as Any) is Spanned) {
                        val spanned = (text as Any) as Spanned
                        val spans = spanned.getSpans(sIdx, sIdx + 1, EmojiSpanType::class.java)
                        if (spans.isNotEmpty()) return@run spanned.getSpanEnd(spans[0])
                    }
                    (processor.scan(text, max(0, sIdx - 16), min(text.length, sIdx + 16), Int.MAX_VALUE, true,
                        EmojiEndCallback(sIdx)) as EmojiEndCallback).endIndex
                } else {
                    -1
                }
            }
            // Only a real end index overrides the fallback; -1 leaves boundary null, so
            // BreakIterator decides.
            if (spanEnd != -1) boundary = spanEnd
        }
        if (boundary != null) return boundary
        val iterator = BreakIterator.getCharacterInstance().apply { setText(text) }
        return iterator.following(sIdx)
    }

    /**
     * Advances a BitReader past a fixed header: 3 bits and 8 bits, then two flags, which add 5 and
     * 6 more bits when set. With both flags set the header takes 3+8+1+1+5+6 = 24 bits; with
     * neither it takes 13.
     */
    fun skipBitsHeader(dc: BitReader) {
        dc.skip(3); dc.skip(8)
        val hasSecond = dc.readFlag(); val hasThird = dc.readFlag()
        if (hasSecond) dc.skip(5)
        if (hasThird) dc.skip(6)
    }

    /**
     * Skips a variable-length block whose 2-bit type selects the layout. Type 0 is 6 fixed bits.
     * Type 1 is count entries of 7 bits each. Type 2 is a list of per-entry records. Type 3 reads
     * the count and consumes nothing further.
     */
    fun skipTransformBits(dc: BitReader) {
        val type = dc.read(2)
        var valueBits = 6
        if (type == 0) {
            dc.skip(6)
            return
        }
        var countBits = 5
        // The entry count is read with readExtendedBits (fields of 5, 8 and 16 bits) and biased by
        // one, so a stored 0 means one entry. A stream too short for the count makes
        // readExtendedBits return -1, which yields a count of 0.
        val count = readExtendedBits(dc, 5, 8, 16) + 1
        if (type == 1) {
            dc.skip(count * 7)
            return
        }
        if (type == 2) {
            // The compact flag changes the field widths: countBits goes from 5 to 7, valueBits
            // from 6 to 8, and scale from 5 to 1. In the wide form a stored angle field of 36
            // becomes 180; in the compact form the field is used as read.
            val compact = dc.readFlag()
            val scale = if (compact) 1 else 5
            if (compact) countBits = 7
            if (compact) valueBits = 8
            var index = 0
            while (index < count) {
                val angle: Int
                if (dc.readFlag()) {
                    dc.skip(7)
                    angle = 0
                } else {
                    // dc.read(2) is evaluated first, so the countBits field is read only when
                    // those two bits equal 3. The extra flag after it exists only when that scaled
                    // field is non-zero.
                    if (dc.read(2) == 3 && dc.read(countBits) * scale != 0) dc.skipFlag()
                    angle = dc.read(valueBits) * scale
                    // Angles other than 0 and 180 carry one extra flag bit. The skipFlag after it
                    // is consumed by every entry that was not flagged on the first bit.
                    if (angle != 0 && angle != 180) dc.skipFlag()
                    dc.skipFlag()
                }
                // A turned entry may take the next slot as well.
                if (angle != 0 && angle != 180 && dc.readFlag()) index++
                index++
            }
        }
    }

    /**
     * Reads a value from up to three escalating fields. The first field has n1 bits. If it is all
     * ones, another n2 bits are added; if those are all ones too, n3 more bits are added. For
     * widths 5, 8 and 16: raw 7 returns 7; raw 31 then 10 returns 41; raw 31, then 255, then 4
     * returns 290. If any needed field does not fit in remaining(), the read returns -1.
     */
    fun readExtendedBits(dc: BitReader, n1: Int, n2: Int, n3: Int): Int {
        // Widths above 31 would overflow the Int shift 1 shl n, so require rejects them with
        // IllegalArgumentException before any bits are read.
        require(max(max(n1, n2), n3) <= 31)
        // t1 and t2 are the all-ones patterns that signal an escape to the next field; 5 bits give
        // 31 and 8 bits give 255.
        val t1 = (1 shl n1) - 1; val t2 = (1 shl n2) - 1
        IntChecks.checkedAdd(IntChecks.checkedAdd(t1, t2), 1 shl n3)
        if (dc.remaining() < n1) return -1
        var v = dc.read(n1)
        if (v == t1) {
            if (dc.remaining() < n2) return -1
            val second = dc.read(n2)
            v += second
            if (second == t2) {
                if (dc.remaining() < n3) return -1
                return dc.read(n3) + v
            }
        }
        return v
    }

    /**
     * Scans p from s up to e (exclusive) for the byte sequence 00 00 01. It returns the index
     * where the two zeros before the 01 begin, or e when the sequence does not occur. Bytes are
     * compared as unsigned values, and absolute get leaves the buffer position unchanged. Example:
     * bytes 00 00 00 01 starting at s=10 return 11 when the 01 at 13 is reached, so the extra
     * leading zero stays before the returned index.
     */
    fun findNalUnitEnd(p: ByteBuffer, s: Int, e: Int): Int {
        var z=0; for (i in s until e) { val b = p.get(i).toUByte().toInt(); if(z>=2&&b==1) return i-2; z=if(b==0)z+1 else 0 }; return e
    }

    /**
     * Flattens any JSON element to text. A non-string number with no fraction loses its decimal
     * point (3.0 becomes "3"), and other numbers use Double.toString (2.5 stays "2.5"). Strings
     * and booleans give their content. JsonNull, arrays, objects and null give "". parseRuleGroup
     * uses this, so numbers written by ruleGroupToJson come back as text the editors can hold.
     */
    fun getJsonAsString(element: JsonElement?): String {
        if (element !is JsonPrimitive) return ""
        val num = element.doubleOrNull; return if (num != null && !element.isString) if (num % 1.0 == 0.0) num.toLong().toString() else num.toString() else element.contentOrNull?:""
    }

    /**
     * Builds the editable rule tree recursively. An entry with type "group" becomes a nested
     * RuleGroup; any other entry becomes a Rule. A missing join defaults to "and", and a missing
     * or non-array rules gives an empty group. An array entry that is not a JSON object makes
     * jsonObject throw. An array value fills the Rule's value list and leaves its scalar value
     * empty; a scalar value does the opposite.
     */
    fun parseRuleGroup(json: JsonObject): RuleGroup {
        val group = RuleGroup(getJsonString(json, "join") ?: "and")
        (json["rules"] as? JsonArray)?.forEach { ruleJson ->
            val rj = ruleJson.jsonObject
            if (getJsonString(rj, "type") == "group") group.rules.add(parseRuleGroup(rj))
            else {
                val v=rj["value"]; group.rules.add(Rule(getJsonAsString(rj["field"]), getJsonAsString(rj["operator"]), if (v is JsonArray) "" else getJsonAsString(v), if (v is JsonArray) v.map { getJsonAsString(it) } else emptyList(), getJsonAsString(rj["valueStart"]), getJsonAsString(rj["valueEnd"])))
            }
        }
        return group
    }

    /**
     * Inverts a 4x4 matrix by cofactor expansion over 2x2 minors. v0..v5 are the minors of the
     * first two rows, w0..w5 those of the last two, and det pairs them up. The method returns
     * false and leaves dst untouched when either array is shorter than 16 or det is exactly 0.
     * Every input element is copied to a local before dst is written, so src and dst may be the
     * same array.
     */
    fun invertMatrix4x4(src: FloatArray, dst: FloatArray): Boolean {
        if (src.size<16 || dst.size<16) return false
        val m00=src[0];val m01=src[1];val m02=src[2];val m03=src[3];val m10=src[4];val m11=src[5];val m12=src[6];val m13=src[7]
        val m20=src[8];val m21=src[9];val m22=src[10];val m23=src[11];val m30=src[12];val m31=src[13];val m32=src[14];val m33=src[15]
        val v0=m00*m11-m01*m10;val v1=m00*m12-m02*m10;val v2=m00*m13-m03*m10;val v3=m01*m12-m02*m11;val v4=m01*m13-m03*m11;val v5=m02*m13-m03*m12
        val w0=m20*m31-m21*m30;val w1=m20*m32-m22*m30;val w2=m20*m33-m23*m30;val w3=m21*m32-m22*m31;val w4=m21*m33-m23*m31;val w5=m22*m33-m23*m32
        // Check with the identity: v0 = 1, w5 = 1 and every other minor is 0, so det = 1, inv = 1,
        // and dst becomes the identity again.
        val det=v0*w5-v1*w4+v2*w3+v3*w2-v4*w1+v5*w0; if(det==0f)return false; val inv=1f/det
        dst[0]=inv*(m11*w5-m12*w4+m13*w3);dst[1]=inv*(-m01*w5+m02*w4-m03*w3);dst[2]=inv*(m31*v5-m32*v4+m33*v3);dst[3]=inv*(-m21*v5+m22*v4-m23*v3)
        dst[4]=inv*(-m10*w5+m12*w2-m13*w1);dst[5]=inv*(m00*w5-m02*w2+m03*w1);dst[6]=inv*(-m30*v5+m32*v2-m33*v1);dst[7]=inv*(m20*v5-m22*v2+m23*v1)
        dst[8]=inv*(m10*w4-m11*w2+m13*w0);dst[9]=inv*(-m00*w4+m01*w2-m03*w0);dst[10]=inv*(m30*v4-m31*v2+m33*v0);dst[11]=inv*(-m20*v4+m21*v2-m23*v0)
        dst[12]=inv*(-m10*w3+m11*w1-m12*w0);dst[13]=inv*(m00*w3-m01*w1+m02*w0);dst[14]=inv*(-m30*v3+m31*v1-m32*v0);dst[15]=inv*(m20*v3-m21*v1+m22*v0)
        return true
    }

    /**
     * Treats size as two Floats stored as raw IEEE bits, one in the high 32 bits and one in the
     * low 32 bits, and halves both. A packed (100f, 50f) becomes (50f, 25f). The low half is
     * masked after toLong because a negative Int's sign extension would otherwise overwrite the
     * high half.
     */
    fun halvePackedSize(size: Long): Long {
        val wh=Float.fromBits((size shr 32).toInt()); val h=Float.fromBits((size and 0xFFFFFFFFL).toInt())
        return (((wh/2f).toRawBits().toLong())shl 32) or ((h/2f).toRawBits().toLong() and 0xFFFFFFFFL)
    }

    /**
     * Int.MAX_VALUE passes through unchanged as an unbounded value. Other inputs are subtracted
     * and floored at zero: (10, 3) gives 7 and (5, 8) gives 0.
     */
    fun subtractOrMax(x: Int, y: Int): Int = if (x == Int.MAX_VALUE) x else (x - y).coerceAtLeast(0)

    /**
     * Clamps both halves of a packed text range into 0..len, with start in the high 32 bits and
     * end in the low 32 bits. When neither half moves, the original Long is returned; otherwise a
     * new one is packed. With len 5, (2, 9) becomes (2, 5) and (-1, 3) becomes (0, 3). Start and
     * end are clamped separately, so a reversed range stays reversed.
     */
    fun coerceTextRange(len: Int, range: Long): Long {
        var s=(range shr 32).toInt(); if(s<0)s=0; if(s>len)s=len
        var e=(range and 0xFFFFFFFF).toInt(); if(e<0)e=0; if(e>len)e=len
        return if(s==(range shr 32).toInt()&&e==(range and 0xFFFFFFFF).toInt()) range else packTextRange(s,e)
    }

    /**
     * A negative start or end goes to TextRangeErrors.invalidRange before packing. The end is
     * masked to its low 32 bits so it cannot disturb the start; (3, 7) packs to (3 shl 32) or 7.
     */
    fun packTextRange(start: Int, end: Int): Long {
        if(start<0||end<0)TextRangeErrors.invalidRange("start and end cannot be negative. [start: $start, end: $end]"); return (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)
    }

    /**
     * Puts v in the high 32 bits and leaves the low half zero, so for non-negative v it equals
     * packTextRange(v, 0).
     */
    fun packToHighBits(v: Int) = (v.toLong () shl 32)

    /**
     * Finds the boundary before sIdx. When emoji support is loaded, it is asked for the start of
     * an emoji containing the character just before sIdx (clamped to index 0); -1 means there is
     * none, and BreakIterator.preceding decides. preceding returns BreakIterator.DONE (-1) when no
     * earlier boundary exists.
     */
    fun getPrevGraphemeBoundary(sIdx: Int, text: String): Int {
        val emoji = loadedEmojiSupport()
        var boundary: Int? = null
        if (emoji != null) {
            val start = emoji.emojiStart(text, max(0, sIdx - 1))
            if (start != -1) boundary = start
        }
        if (boundary != null) return boundary
        val iterator = BreakIterator.getCharacterInstance().apply { setText(text) }
        return iterator.preceding(sIdx)
    }

    /**
     * Null when the key is missing, the element is not a primitive, or its content is not numeric.
     */
    @JvmStatic
    fun getJsonDouble(obj: JsonObject, key: String): Double? = (obj[key] as? JsonPrimitive)?.doubleOrNull

    /**
     * Null when the key is missing, the element is not a primitive, or its content does not read
     * as an Int.
     */
    @JvmStatic
    fun getJsonInt(obj: JsonObject, key: String): Int? = (obj[key] as? JsonPrimitive)?.intOrNull

    /**
     * A string primitive gives its text, and a number or boolean gives its literal text; JsonNull
     * gives null through contentOrNull.
     */
    @JvmStatic
    fun getJsonString(obj: JsonObject, key: String): String? = (obj[key] as? JsonPrimitive)?.contentOrNull

    /**
     * Maps a small integer code to a framework widget class name. Only codes 0, 1, 3, 5, 6 and 7
     * are covered; anything else, including 2 and 4, returns null.
     */
    fun getWidgetClassName(widgetType: Int): String? {
        return when (widgetType) {
            0 -> "android.widget.Button"
            1 -> "android.widget.CheckBox"
            3 -> "android.widget.RadioButton"
            5 -> "android.widget.ImageView"
            6 -> "android.widget.Spinner"
            7 -> "android.widget.NumberPicker"
            else -> null
        }
    }

    /**
     * Builds the error text for a value that the saveable registry cannot store; the message
     * starts with the value's toString.
     */
    fun getUnsaveableMessage(value: Any?): String = "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."

    /**
     * Rounds half up to one decimal place and returns the text. digits is fixed at max(1, 0) = 1,
     * so the scale is 10 and the Float.toString branch is the one that runs. 2.25 scales to 22.5,
     * lo is 22, and the 0.5 remainder rounds up to 23, giving "2.3". 3.14 scales to 31.4, stays at
     * 31 and gives "3.1". NaN and the infinities return as words before any arithmetic.
     */
    @JvmStatic
    fun formatRoundedFloat(num: Float): String {
        if (num.isNaN()) return "NaN"; if (num.isInfinite()) return if(num<0)"-Infinity" else "Infinity"
        val digits = max(1, 0)
        val s=10.0.pow(digits).toFloat()
        val sc=num*s; val lo=sc.toInt(); val rd=(if(sc-lo>=0.5f)lo+1 else lo)/s
        return if (digits > 0) rd.toString() else rd.toInt().toString()
    }

    /**
     * Returns the current slot's value only when that slot is a SlotHolder; any other slot type
     * gives null.
     */
    fun getSlotValue(owner: SlotOwner): Any? = (owner.currentSlot() as? SlotHolder)?.value

    /**
     * Reads the name from the class's NavigatorName annotation and caches it per class in
     * NavigatorNames.cache. A missing or empty name goes to NavigatorErrors.fail and returns null
     * without being cached, so the next call for that class repeats the lookup.
     */
    fun getNavigatorName(navigatorClass: Class<*>): String? {
        val cache = NavigatorNames.cache
        var name = cache[navigatorClass]
        if (name == null) {
            name = navigatorClass.getAnnotation(NavigatorName::class.java)?.value
            if (name == null || name.length <= 0) {
                NavigatorErrors.fail("No @Navigator.Name annotation found for ".plus(navigatorClass.simpleName))
                return null
            }
            cache[navigatorClass] = name
        }
        return name
    }

    /**
     * True only when the default display reports HDR and lists Dolby Vision among its supported
     * HDR types. A missing DisplayManager, display or capabilities object gives false, and a
     * display with only other HDR types also gives false.
     */
    fun supportsHdr(context: Context): Boolean {
        val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
        val display = displayManager?.getDisplay(Display.DEFAULT_DISPLAY) ?: return false
        if (!display.isHdr) return false
        return display.hdrCapabilities?.supportedHdrTypes?.any { it == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION } == true
    }

    /**
     * Remembers a FlingDecay built from the current density and a DecaySpec that wraps it. The two
     * rememberedValue reads are positional, so the first slot always holds the decay and the
     * second the spec; reordering the reads would swap what each returns. A density change
     * rebuilds the decay, and the new decay instance then makes changed() report true, which
     * rebuilds the spec.
     */
    fun rememberDecaySpec(c: Composer): DecaySpec {
        val density = c.consume(DensityLocals.DENSITY)
        val densityChanged = c.changed(density.density())
        var decay = c.rememberedValue()
        val empty = Composer.Empty
        if (densityChanged || decay === empty) {
            val curve = FlingCurve(density)
            decay = FlingDecay(curve)
            c.updateRememberedValue(decay)
        }
        val flingDecay = decay as FlingDecay
        val decayChanged = c.changed(flingDecay)
        var spec = c.rememberedValue()
        if (decayChanged || spec === empty) {
            spec = DecaySpec(flingDecay)
            c.updateRememberedValue(spec)
        }
        return spec as DecaySpec
    }

    /**
     * Returns the shared emoji instance only when it is configured and loadState() is 1. The two
     * grapheme-boundary helpers treat null as an instruction to use BreakIterator alone.
     */
    fun loadedEmojiSupport(): EmojiSupport? {
        if (EmojiSupport.isConfigured()) {
            val emoji = EmojiSupport.instance()
            if (emoji.loadState() == 1) return emoji
        }
        return null
    }

    /**
     * Returns false only when the style has platform paragraph settings whose mode value is 1. A
     * style without platform or paragraph settings counts as default.
     */
    fun usesDefaultParagraphMode(style: TextStyle): Boolean {
        val paragraph = style.platform?.paragraph
        val mode = if (paragraph != null) ParagraphMode(paragraph.mode) else null
        return !(mode != null && mode.value == 1)
    }

    /**
     * Asks the semantics node for its text layout by invoking the TEXT_LAYOUT action with an empty
     * list. results[0] is read only after the action returns true, so the action must have added
     * an entry by then. A missing action, a missing block or a false return gives null.
     */
    @Suppress("UNCHECKED_CAST")
    fun readTextLayout(holder: SemanticsHolder): TextLayoutSnapshot? {
        val results = ArrayList<Any?>()
        val action = holder.config.getOrNull(SemanticsActions.TEXT_LAYOUT) as ActionHolder?
        if (action != null) {
            val block = action.action as Function1<Any?, Any?>?
            if (block != null && block.invoke(results) as Boolean) return results[0] as TextLayoutSnapshot
        }
        return null
    }

    /**
     * Runs SQLite's changes(), which reports how many rows the most recently completed INSERT,
     * UPDATE or DELETE on this connection modified, and narrows the result to Int. use closes the
     * prepared statement even when step throws. Call it right after the write being counted, on
     * the same connection.
     */
    @JvmStatic
    fun changedRowCount(connection: SqlConnection): Int {
        val statement = connection.prepare("SELECT changes()")
        val count = statement.use {
            it.step()
            it.getLong(0)
        }
        return count.toInt()
    }

    /**
     * Keeps a value across recompositions and saved-state restoration. On the first pass, the key
     * is used to take a restored value from the registry through saver.restore, falling back to
     * init. The holder stores saver, registry, key, value and inputs. Later passes reuse the held
     * value only while inputs are content-equal to the stored ones; a mismatch, or a stored null,
     * runs init again. A SaveableUpdate is rebuilt when any participant changes and is handed to
     * Effects.sideEffect.
     */
    fun rememberSaveableValue(inputs: Array<Any?>, saver: StateSaver, init: Function0<*>, c: Composer, changed: Int): Any? {
        // The registry files values under this string, so it must come out the same after
        // restoration for consumeRestored to find the saved entry.
        val key = c.compositeKeyHashCode.toString(36)
        val registry = c.consume(SaveableLocals.REGISTRY)
        var holder = c.rememberedValue()
        val empty = Composer.Empty
        if (holder === empty) {
            val restored = registry?.consumeRestored(key)?.let { saver.restore(it) }
            val initial = restored ?: init.invoke()
            val created = SaveableHolder(saver, registry, key, initial, inputs)
            c.updateRememberedValue(created)
            holder = created
        }
        val saveable = holder as SaveableHolder
        var value: Any? = null
        // Example: held inputs [1] and new inputs [2] leave value null here, so init supplies a
        // fresh value for this pass.
        if (inputs.contentEquals(saveable.inputs)) value = saveable.value
        if (value == null) value = init.invoke()
        val anyChanged = c.changedInstance(saveable) or
            (((changed and 0x70) xor 0x30) > 32 && c.changedInstance(saver) || (changed and 0x30) == 32) or
            c.changedInstance(registry) or c.changed(key) or c.changedInstance(value) or c.changedInstance(inputs)
        var update = c.rememberedValue()
        if (anyChanged || update === empty) {
            update = SaveableUpdate(saveable, saver, registry, key, value, inputs)
            c.updateRememberedValue(update)
        }
        Effects.sideEffect(update as Function0<*>, c)
        return value
    }

    /**
     * Renders a clickable row with a 16-unit link icon, a 6-unit gap, and the label in the muted
     * colour at 13 sp. The modifier chain clips to Shapes.ROUNDED before clickable, so the click
     * area follows the rounded outline, and the symmetric padding added after clickable lies
     * inside that area.
     */
    fun ActionLinkRow(label: String, onClick: Function0<*>, c: Composer, changed: Int) {
        c.startRestartGroup(-240357045)
        // dirty merges the caller's mask with this function's own check, 32 if onClick changed and
        // 16 if not. shouldExecute then chooses between running the body and skipToGroupEnd.
        val dirty = changed or (if (c.changedInstance(onClick)) 32 else 16)
        if (c.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val base = BaseModifier.EMPTY
            val modifier = Spacing.padSymmetric(Clicks.clickable(UiBasics.clip(Spacing.padSidesDefault(base, 0f, 10f, 0f, 0f, 13), Shapes.ROUNDED), false, null, null, onClick, 15), 2f, 8f)
            val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, c, 48)
            val keyHash = c.compositeKeyHashCode.hashCode()
            val localMap = c.currentCompositionLocalMap
            val materialized = UiNodes.materialize(c, modifier)
            c.startReusableNode()
            if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
            ComposerSetters.set(c, rowPolicy, UiNodes.SetMeasurePolicy)
            ComposerSetters.set(c, localMap, UiNodes.SetResolvedCompositionLocals)
            ComposerSetters.set(c, keyHash, UiNodes.SetCompositeKeyHash)
            ComposerSetters.updater(c)
            ComposerSetters.set(c, materialized, UiNodes.SetModifier)
            val icon = ShelfWidgets.linkIcon()
            val muted = ColorPalette.MUTED
            IconView.show(icon, null, Sizing.size(base, 16f), muted, c, 432, 0)
            AppUi.spacer(c, Sizing.width(base, 6f))
            Label.text(label, null, muted, 0L, 0L, null, 0L, 0, false, 0, 0,
                TextStyleSpec.copyOf(StringResources.small, 0L, UnitsAndLists.sp(13), null, null, 0L, 0L, null, 16777213), c, 6, 0, 131066)
            c.endNode()
        } else {
            c.skipToGroupEnd()
        }
        // When endRestartGroup returns a scope, it receives a lambda that holds the same arguments
        // and the original changed mask, so this row can be recomposed on its own later.
        val restart = c.endRestartGroup()
        if (restart != null) restart.updateScope(LinkRowLambdas(label, onClick, changed, 1.toByte()))
    }

    /**
     * Wraps rememberSaveableValue with ComposeShared.AUTO_SAVER. inputs.copyOf() gives the holder
     * its own array, so later writes to the caller's array cannot alter the stored inputs that
     * contentEquals compares against.
     */
    fun rememberSaveableAuto(inputs: Array<Any?>, init: Function0<*>, c: Composer, changed: Int): Any? {
        return rememberSaveableValue(inputs.copyOf(), ComposeShared.AUTO_SAVER, init, c, (changed shl 6 and 0x1c00) or 0x180)
    }

    /**
     * Renders a series card: a 96-wide box whose cover image fills its width, with the title and
     * subtitle stacked below and centred horizontally. Only the outer column uses the caller's
     * modifier; the inner box and texts use fresh modifiers built from BaseModifier.EMPTY.
     */
    fun SeriesTile(series: Series, modifier: ViewModifier, c: Composer, changed: Int) {
        c.startRestartGroup(1401666953)
        val dirty = changed or (if (c.changed(series)) 4 else 2) or (if (c.changed(modifier)) 32 else 16)
        if (c.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val repository = AppUi.appContainer(c.consume(ContextLocals.CONTEXT)).series
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, c, 48)
            val keyHash = c.compositeKeyHashCode.hashCode()
            val localMap = c.currentCompositionLocalMap
            val materialized = UiNodes.materialize(c, modifier)
            c.startReusableNode()
            if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
            ComposerSetters.set(c, columnPolicy, UiNodes.SetMeasurePolicy)
            ComposerSetters.set(c, localMap, UiNodes.SetResolvedCompositionLocals)
            ComposerSetters.set(c, keyHash, UiNodes.SetCompositeKeyHash)
            ComposerSetters.updater(c)
            ComposerSetters.set(c, materialized, UiNodes.SetModifier)
            val base = BaseModifier.EMPTY
            val coverModifier = Sizing.width(base, 96f)
            val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignment.TopStart, false)
            val boxHash = c.compositeKeyHashCode.hashCode()
            val boxLocalMap = c.currentCompositionLocalMap
            val boxModifier = UiNodes.materialize(c, coverModifier)
            c.startReusableNode()
            if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
            ComposerSetters.set(c, boxPolicy, UiNodes.SetMeasurePolicy)
            ComposerSetters.set(c, boxLocalMap, UiNodes.SetResolvedCompositionLocals)
            ComposerSetters.set(c, boxHash, UiNodes.SetCompositeKeyHash)
            ComposerSetters.set(c, boxModifier, UiNodes.SetModifier)
            ComposeShared.CoverImage(SeriesRepository.coverOf(series), series.title, Sizing.fillWidth(base, 1f), null, c, 384, 8)
            c.endNode()
            Label.text(series.title, Spacing.padSidesDefault(base, 0f, 6f, 0f, 0f, 13), ColorPalette.primaryText, 0L, 0L, null, 0L, 2, false, 2, 0,
                StringResources.BODY_STYLE, c, 48, 24960, 110584)
            Label.text(series.subtitle, null, ColorPalette.secondaryText, 0L, 0L, null, 0L, 0, false, 1, 0, StringResources.small, c, 0, 24576, 114682)
            c.endNode()
        } else {
            c.skipToGroupEnd()
        }
        val restart = c.endRestartGroup()
        if (restart != null) restart.updateScope(ShelfUiLambdas(series, modifier, changed, 3.toByte()))
    }

    /**
     * Saver-taking counterpart of rememberSaveableAuto. It also copies inputs before forwarding to
     * rememberSaveableValue.
     */
    fun rememberSaveableWith(inputs: Array<Any?>, saver: StateSaver, init: Function0<*>, c: Composer, changed: Int): Any? {
        return rememberSaveableValue(inputs.copyOf(), saver, init, c, (changed shl 3 and 0x1c00) or 0x180)
    }

    /**
     * Renders one RuleGroup as a bordered card and recurses for nested groups. The header row
     * holds the and/or choice bound to group.join and, only when onRemove is non-null, a remove
     * icon. Below it, each Rule gets a RuleEditor and each nested RuleGroup gets a RuleGroupEditor
     * at depth + 1. The last row holds the add controls. MagicShelfEditor calls it with depth 0
     * and no onRemove, so the top group cannot be removed.
     */
    fun RuleGroupEditor(group: RuleGroup, depth: Int, onRemove: Function0<*>?, c: Composer, changed: Int) {
        c.startRestartGroup(222629857)
        // Each parameter has its own flag field in changed. A parameter is compared with changed
        // or changedInstance only when the caller left its field at 0; otherwise the caller's bits
        // are used as given.
        var dirty = if ((changed and 6) == 0) (if (c.changed(group)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) dirty = dirty or (if (c.changed(depth)) 32 else 16)
        if ((changed and 0x180) == 0) dirty = dirty or (if (c.changedInstance(onRemove)) 256 else 128)
        if (c.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            val base = BaseModifier.EMPTY
            val width = Sizing.fillWidth(base, 1f)
            // Depths 0 and 2 use Palette.SURFACE_ALT and depths 1 and 3 use ColorPalette.surface.
            // The same CARD shape clips the background and draws the 1-unit border.
            val shape = Shapes.CARD
            // Nested groups alternate their background colour.
            val cardModifier = Spacing.padAll(ModifierOps.border(ComposeLambdaOps.background(UiBasics.clip(width, shape),
                if (depth % 2 == 0) Palette.SURFACE_ALT else ColorPalette.surface, ModifierSupport.RECTANGLE), 1f, ColorPalette.borderColor, shape), 12f)
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(10f), Alignment.Start, c, 6)
            val keyHash = c.compositeKeyHashCode.hashCode()
            val localMap = c.currentCompositionLocalMap
            val materialized = UiNodes.materialize(c, cardModifier)
            c.startReusableNode()
            if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
            ComposerSetters.set(c, columnPolicy, UiNodes.SetMeasurePolicy)
            ComposerSetters.set(c, localMap, UiNodes.SetResolvedCompositionLocals)
            ComposerSetters.set(c, keyHash, UiNodes.SetCompositeKeyHash)
            ComposerSetters.set(c, materialized, UiNodes.SetModifier)
            val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, c, 48)
            val rowHash = c.compositeKeyHashCode.hashCode()
            val rowLocalMap = c.currentCompositionLocalMap
            val rowModifier = UiNodes.materialize(c, base)
            c.startReusableNode()
            if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
            ComposerSetters.set(c, rowPolicy, UiNodes.SetMeasurePolicy)
            ComposerSetters.set(c, rowLocalMap, UiNodes.SetResolvedCompositionLocals)
            ComposerSetters.set(c, rowHash, UiNodes.SetCompositeKeyHash)
            ComposerSetters.set(c, rowModifier, UiNodes.SetModifier)
            val muted = ColorPalette.MUTED
            Label.text("Match", null, muted, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.BODY_STYLE, c, 6, 0, 131066)
            AppUi.spacer(c, Sizing.width(base, 8f))
            val joins = listOf("and", "or")
            // The join is read from group.join.value on every pass, so the segmented choice always
            // shows the stored value, whatever setJoin last wrote.
            val join = group.join.value as String
            var labels = c.rememberedValue()
            val empty = Composer.Empty
            // The label mapper depends on no input and is created once. setJoin below is rebuilt
            // whenever the group's flag bits equal 4, the value dirty gets when changed(group)
            // reports a change.
            if (labels === empty) {
                labels = OptionLabels(29.toByte())
                c.updateRememberedValue(labels)
            }
            val groupFlags = dirty and 0xe
            var setJoin = c.rememberedValue()
            if (groupFlags == 4 || setJoin === empty) {
                setJoin = JoinSetter(group, 4.toByte())
                c.updateRememberedValue(setJoin)
            }
            FormWidgets.SegmentedChoice(joins, join, labels as Function1<*, *>, setJoin as Function1<*, *>, null, null, c, 390, 48)
            AppUi.spacer(c, LayoutWeight.weight(1f.coerceAtMost(Float.MAX_VALUE), true))
            // Both branches open a replace group with their own key, even the empty one. Switching
            // onRemove between null and a function therefore replaces a whole group instead of
            // shifting the slots that follow.
            if (onRemove == null) {
                c.startReplaceGroup(324412104)
                c.endReplaceGroup()
            } else {
                c.startReplaceGroup(324412105)
                val icon = IconsAndScroll.closeIcon()
                val iconSize = Sizing.size(base, 22f)
                val removeChanged = c.changed(onRemove)
                var remove = c.rememberedValue()
                if (removeChanged || remove === empty) {
                    remove = RemoveAction(onRemove, 2.toByte())
                    c.updateRememberedValue(remove)
                }
                IconView.show(icon, "Remove group", Clicks.clickable(iconSize, false, null, null, remove as Function0<*>, 15), muted, c, 48, 0)
                c.endReplaceGroup()
            }
            c.endNode()
            c.startReplaceGroup(894323033)
            // Children are walked in list order. Rules and groups use different replace-group
            // keys, so a Rule and a RuleGroup at the same position never share remembered slots.
            val iterator = ListSnapshots.snapshotOf(group.rules).items.listIterator(0)
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item is RuleGroup) {
                    c.startReplaceGroup(-1977234719)
                    val nextDepth = depth + 1
                    val groupChanged = groupFlags == 4
                    val invalid = c.changedInstance(item) or groupChanged
                    var removeChild = c.rememberedValue()
                    if (invalid || removeChild === empty) {
                        // PairActions holds both the parent and the child. It is rebuilt when the
                        // child instance changes or the parent's flag is 4, so removal always
                        // targets the current pair.
                        removeChild = PairActions(group, item, 20.toByte())
                        c.updateRememberedValue(removeChild)
                    }
                    // Passes changed = 0, so the child compares each of its own arguments instead
                    // of trusting flags from here.
                    RuleGroupEditor(item, nextDepth, removeChild as Function0<*>, c, 0)
                    c.endReplaceGroup()
                    continue
                }
                if (item is Rule) {
                    c.startReplaceGroup(-1977232011)
                    val groupChanged = groupFlags == 4
                    val invalid = c.changedInstance(item) or groupChanged
                    var removeRule = c.rememberedValue()
                    if (invalid || removeRule === empty) {
                        removeRule = PairActions(group, item, 21.toByte())
                        c.updateRememberedValue(removeRule)
                    }
                    RuleEditor(item, removeRule as Function0<*>, c, 0)
                    c.endReplaceGroup()
                    continue
                }
                // Items of any other type render nothing, but they still open and close an empty
                // group to keep slot positions stable.
                c.startReplaceGroup(-1164596906)
                c.endReplaceGroup()
            }
            c.endReplaceGroup()
            val actionsPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(8f), Alignment.Top, c, 6)
            val actionsHash = c.compositeKeyHashCode.hashCode()
            val actionsLocalMap = c.currentCompositionLocalMap
            val actionsModifier = UiNodes.materialize(c, base)
            c.startReusableNode()
            if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
            ComposerSetters.set(c, actionsPolicy, UiNodes.SetMeasurePolicy)
            ComposerSetters.set(c, actionsLocalMap, UiNodes.SetResolvedCompositionLocals)
            ComposerSetters.set(c, actionsHash, UiNodes.SetCompositeKeyHash)
            ComposerSetters.set(c, actionsModifier, UiNodes.SetModifier)
            var addRule = c.rememberedValue()
            if (groupFlags == 4 || addRule === empty) {
                addRule = GroupAdders(group, 0.toByte())
                c.updateRememberedValue(addRule)
            }
            AppComponentsKt.filterChip("Add rule", addRule as Function0<Unit>, null, ShelfWidgets.addIcon(), false, false, c, 6, 52)
            // Groups nest at most three levels deep.
            if (depth < 3) {
                // With the root at depth 0, a group added there renders at depth 1, and so on. A
                // group at depth 3 shows only "Add rule".
                c.startReplaceGroup(-1328108859)
                var addGroup = c.rememberedValue()
                if (groupFlags == 4 || addGroup === empty) {
                    addGroup = GroupAdders(group, 1.toByte())
                    c.updateRememberedValue(addGroup)
                }
                AppComponentsKt.filterChip("Add group", addGroup as Function0<Unit>, null, ShelfWidgets.addIcon(), false, false, c, 6, 52)
            } else {
                c.startReplaceGroup(1778408848)
            }
            c.endReplaceGroup()
            c.endNode()
            c.endNode()
        } else {
            c.skipToGroupEnd()
        }
        val restart = c.endRestartGroup()
        // The restart lambda keeps depth and onRemove, so recomposing only this card keeps its
        // nesting level and its parent's remove callback.
        if (restart != null) restart.updateScope(RuleGroupEditorRestart(group, depth, onRemove, changed))
    }

    /**
     * Searches the host's layout-node map linearly for the first node whose semanticsId matches
     * and returns that node's holder, or null. Each key is cast to LayoutNode, so a key of another
     * type would throw ClassCastException.
     */
    fun findHolderForNode(host: NodeHostView, semanticsId: Int): NodeViewHolder? {
        val entry = host.layoutNodeToHolder.entries.firstOrNull { (it.key as androidx.compose.ui.node.LayoutNode).semanticsId == semanticsId }
        if (entry != null) return entry.value
        return null
    }

    /**
     * Writes into the slot array at an index relative to the top frame; currentSlotEnd minus that
     * frame's slotStart gives the base. With currentSlotEnd 20, slotStart 14 and index 2, the
     * write lands in slots[8]. frameCount must be at least 1.
     */
    fun setSlot(writer: OperationStack, index: Int, value: Any?) {
        writer.slots[writer.currentSlotEnd - writer.frames[writer.frameCount - 1].slotStart + index] = value
    }

    /**
     * Shows popup content through AppUi.overlayHost. onDismiss is wrapped with
     * States.rememberUpdated, and the content receives that holder rather than the raw function,
     * so a new callback from the caller reaches the popup without replacing what the content
     * captured.
     */
    fun PopupHost(onDismiss: Function0<*>, modifier: ViewModifier, position: PopupPosition, style: PopupStyle, c: Composer, changed: Int) {
        c.startRestartGroup(1055276397)
        val dirty = (if (c.changedInstance(onDismiss)) 4 else 2) or changed or (if (c.changed(modifier)) 32 else 16) or
            (if (c.changed(position)) 256 else 128) or (if (c.changed(style)) 2048 else 1024)
        if (c.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
            val currentDismiss = States.rememberUpdated(onDismiss, c)
            AppUi.overlayHost(ComposeLambdaOps.composableLambda(-933153643, PopupContent(position, modifier, style, currentDismiss, 0.toByte()), c), c, 6)
        } else {
            c.skipToGroupEnd()
        }
        val restart = c.endRestartGroup()
        if (restart != null) restart.updateScope(PopupHostRestart(onDismiss, modifier, position, style, changed))
    }

    /**
     * Two-slot version of setSlot that shares one base calculation: with base 6, firstIndex 0 and
     * secondIndex 3, it writes slots[6] and slots[9].
     */
    fun setSlots(writer: OperationStack, firstIndex: Int, first: Any?, secondIndex: Int, second: Any?) {
        val start = writer.currentSlotEnd - writer.frames[writer.frameCount - 1].slotStart
        val slots = writer.slots
        slots[firstIndex + start] = first
        slots[start + secondIndex] = second
    }

    /**
     * Screen for creating a magic shelf (shelfId null or unknown) or editing an existing one. It
     * looks the shelf up in the collected library state and keeps the name, public flag and rule
     * tree in remembered state. On every pass it serialises the tree to count the matching books.
     * It offers Save and Cancel, plus Delete for an existing shelf, and each action is built with
     * onDone.
     */
    fun MagicShelfEditor(shelfId: String?, onDone: Function1<*, *>, c: Composer, changed: Int) {
        c.startRestartGroup(-1411395799)
        val withId = changed or (if (c.changed(shelfId)) 4 else 2)
        val dirty = (if (c.changedInstance(onDone)) 32 else 16) or withId
        if (c.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val shelves = AppUi.appContainer(c.consume(ContextLocals.CONTEXT)).shelves
            val libraryState = FlowStates.collect(shelves.stateFlow as MutableStateFlow<*>, c)
            // A shelfId that matches no loaded shelf leaves shelf null, and the screen then
            // behaves as the create form.
            val shelf: MagicShelf? = if (shelfId != null) {
                (libraryState.value as BookLibraryState).magicShelves.firstOrNull { it.id == shelfId } as MagicShelf?
            } else {
                null
            }
            // Name, public flag and rule tree are remembered without keys, so they are seeded only
            // from the shelf found on the first pass. Later changes to the stored shelf, or a
            // shelf that appears only after the first pass, do not reseed the form.
            var nameValue = c.rememberedValue()
            val empty = Composer.Empty
            if (nameValue === empty) {
                nameValue = mutableStateOf(shelf?.name ?: "")
                c.updateRememberedValue(nameValue)
            }
            var name = nameValue as MutableState<Any?>
            var publicValue = c.rememberedValue()
            if (publicValue === empty) {
                publicValue = mutableStateOf(if (shelf != null) shelf.isPublic else false)
                c.updateRememberedValue(publicValue)
            }
            val isPublic = publicValue as MutableState<Any?>
            var groupValue = c.rememberedValue()
            if (groupValue === empty) {
                var parsed: RuleGroup? = null
                if (shelf != null) {
                    val rulesJson = shelf.rulesJson
                    // Malformed JSON or a root that is not an object makes runCatching yield null,
                    // which leads to the default group below.
                    val json = runCatching { JsonConfig.JSON.parseToJsonElement(rulesJson).jsonObject }.getOrNull()
                    parsed = if (json != null) parseRuleGroup(json) else null
                }
                // Default tree for a new shelf, or for rules that could not be read: one "and"
                // group holding a single empty Rule, so the editor opens with a field picker
                // ready.
                if (parsed == null) {
                    parsed = RuleGroup()
                    parsed.rules.add(Rule())
                }
                groupValue = parsed
                c.updateRememberedValue(groupValue)
            }
            val group = groupValue as RuleGroup
            val padding = WindowSizing.horizontalPadding(c.consume(WindowSizing.WINDOW_INFO))
            // The tree is serialised on every pass to keep rulesJson in step with edits made in
            // place. ruleGroupToJson leaves out rules with a blank field or operator, so a
            // half-filled rule does not change the count.
            val rulesJson = ruleGroupToJson(group).toString()
            val state = libraryState.value as BookLibraryState
            // The count is recomputed only when the JSON text or the library state differs from
            // the previous pass. A preview MagicShelf with id "preview" lets
            // LibraryRepository.filterBooks apply the draft rules without saving anything.
            val countChanged = c.changed(rulesJson) or c.changed(state)
            var countValue = c.rememberedValue()
            if (countChanged || countValue === empty) {
                val preview = MagicShelf(id = "preview", name = "", filterJson = rulesJson)
                countValue = LibraryRepository.filterBooks(preview, libraryState.value as BookLibraryState).size
                c.updateRememberedValue(countValue)
            }
            val matchCount = (countValue as Number).toInt()
            val base = BaseModifier.EMPTY
            val columnModifier = Sizing.maxWidth(Spacing.padSidesDefault(Spacing.padSymmetricDefault(IconsAndScroll.verticalScroll(Sizing.fillSize(base, 1f),
                IconsAndScroll.rememberScroll(c, 0, 1), true), padding, 0f, 2), 0f, 18f, 0f, 40f, 5), 760f)
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.Top, Alignment.Start, c, 0)
            val keyHash = c.compositeKeyHashCode.hashCode()
            val localMap = c.currentCompositionLocalMap
            val materialized = UiNodes.materialize(c, columnModifier)
            c.startReusableNode()
            if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
            ComposerSetters.set(c, columnPolicy, UiNodes.SetMeasurePolicy)
            ComposerSetters.set(c, localMap, UiNodes.SetResolvedCompositionLocals)
            ComposerSetters.set(c, keyHash, UiNodes.SetCompositeKeyHash)
            ComposerSetters.updater(c)
            ComposerSetters.set(c, materialized, UiNodes.SetModifier)
            AppComponentsKt.titleBar(if (shelf == null) "New magic shelf" else "Edit magic shelf", null, null, c, 0, 6)
            val muted = ColorPalette.MUTED
            Label.text("Books appear here automatically when they match your rules \u2014 on the web too.",
                Spacing.padSidesDefault(base, 0f, 0f, 0f, 12f, 7), muted, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.CAPTION, c, 54, 0, 131064)
            val currentName = name.value as String
            var setName = c.rememberedValue()
            if (setName === empty) {
                setName = StateSetters(name, 19.toByte())
                c.updateRememberedValue(setName)
            }
            ShelfWidgets.TextInput(3462, 48, c, Sizing.fillWidth(base, 1f), "Name", currentName, setName as Function1<*, *>, false, false)
            AppUi.spacer(c, Sizing.height(base, 10f))
            RuleGroupEditor(group, 0, null, c, 438)
            AppUi.spacer(c, Sizing.height(base, 10f))
            val publicChecked = isPublic.value as Boolean
            var setPublic = c.rememberedValue()
            if (setPublic === empty) {
                setPublic = StateSetters(isPublic, 20.toByte())
                c.updateRememberedValue(setPublic)
            }
            AppComponentsKt.settingRow(24966, 40, c, null, "Public shelf", "Other people on your BookNook can see this shelf's rules.",
                setPublic as Function1<*, *>, publicChecked, false)
            // Only exactly 1 uses the singular: 1 gives "1 book matches in this library.", while 0
            // and 3 give "0 books match in this library." and "3 books match in this library."
            val countText = matchCount.toString() + " " + (if (matchCount == 1) "book matches" else "books match") + " in this library."
            Label.text(countText, Spacing.padSymmetricDefault(base, 0f, 10f, 1), ColorPalette.ACCENT, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.BODY_STYLE, c, 48, 0, 131064)
            val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(8f), Alignment.CenterVertically, c, 54)
            val rowHash = c.compositeKeyHashCode.hashCode()
            val rowLocalMap = c.currentCompositionLocalMap
            val rowModifier = UiNodes.materialize(c, base)
            c.startReusableNode()
            if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
            ComposerSetters.set(c, rowPolicy, UiNodes.SetMeasurePolicy)
            ComposerSetters.set(c, rowLocalMap, UiNodes.SetResolvedCompositionLocals)
            ComposerSetters.set(c, rowHash, UiNodes.SetCompositeKeyHash)
            ComposerSetters.set(c, rowModifier, UiNodes.SetModifier)
            // Save is rebuilt when the shelf, the JSON, the shelves repository or the onDone flag
            // changes. The name and public flag are passed as their MutableState holders rather
            // than as current values.
            val saveInputsChanged = c.changedInstance(shelf) or c.changed(rulesJson) or c.changedInstance(shelves)
            val doneFlags = dirty and 0x70
            val saveChanged = saveInputsChanged or (doneFlags == 32)
            var save = c.rememberedValue()
            if (saveChanged || save === empty) {
                save = CapturedActions(shelf, rulesJson, shelves, onDone, name, isPublic)
                c.updateRememberedValue(save)
            }
            // Save stays disabled while the name is empty or whitespace only.
            AppComponentsKt.settingsItem("Save", save as Function0<Unit>, null, null, !(name.value as String).isBlank(), null, c, 6, 44)
            val cancelChanged = (doneFlags == 32) or c.changedInstance(shelf)
            var cancel = c.rememberedValue()
            if (cancelChanged || cancel === empty) {
                cancel = PairActions(onDone, shelf, 19.toByte())
                c.updateRememberedValue(cancel)
            }
            AppComponentsKt.filterChip("Cancel", cancel as Function0<Unit>, null, null, false, false, c, 6, 60)
            AppUi.spacer(c, LayoutWeight.weight(1f.coerceAtMost(Float.MAX_VALUE), true))
            // Delete appears only for an existing shelf. The else branch opens an empty group
            // under another key so the slot layout matches in both cases.
            if (shelf != null) {
                c.startReplaceGroup(-713409726)
                val icon = IconsAndScroll.deleteIcon()
                val deleteChanged = c.changedInstance(shelves) or c.changedInstance(shelf) or (doneFlags == 32)
                var delete = c.rememberedValue()
                if (deleteChanged || delete === empty) {
                    delete = TripleActions(shelves, shelf, onDone, 24.toByte())
                    c.updateRememberedValue(delete)
                }
                AppComponentsKt.filterChip("Delete", delete as Function0<Unit>, null, icon, false, true, c, 196614, 20)
            } else {
                c.startReplaceGroup(-713289601)
            }
            c.endReplaceGroup()
            c.endNode()
            c.endNode()
        } else {
            c.skipToGroupEnd()
        }
        val restart = c.endRestartGroup()
        if (restart != null) restart.updateScope(ShelfEditorLambdas(shelfId, onDone, changed, 0.toByte()))
    }

    /**
     * Shows the books that match a stored magic shelf in BookGrid, titled with the shelf's name,
     * with an actions slot built from onEdit and shelfId. The set of matching ids is recomputed
     * only when the library state or the shelf changes. ItemFilter is rebuilt only when that set
     * instance changes.
     */
    fun MagicShelfBooks(shelfId: String, onOpen: Function1<*, *>, onOpenSeries: Function1<*, *>, onEdit: Function1<*, *>, c: Composer, changed: Int) {
        c.startRestartGroup(1411761444)
        val dirty = (if (c.changed(shelfId)) 4 else 2) or changed or (if (c.changedInstance(onOpen)) 32 else 16) or
            (if (c.changedInstance(onOpenSeries)) 256 else 128) or (if (c.changedInstance(onEdit)) 2048 else 1024)
        if (c.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
            val context = c.consume(ContextLocals.CONTEXT)
            val libraryState = FlowStates.collect(AppUi.appContainer(context).shelves.stateFlow as MutableStateFlow<*>, c)
            val shelf = (libraryState.value as BookLibraryState).magicShelves.firstOrNull { it.id == shelfId } as MagicShelf?
            if (shelf == null) {
                val restart = c.endRestartGroup()
                if (restart != null) {
                    restart.updateScope(ShelfBooksRestart(shelfId, onOpen, onOpenSeries, onEdit, changed, 0.toByte()))
                    return
                }
                return
            }
            val matchChanged = c.changed(libraryState.value as BookLibraryState) or c.changed(shelf)
            var matchIds = c.rememberedValue()
            val empty = Composer.Empty
            if (matchChanged || matchIds === empty) {
                val shelves = AppUi.appContainer(context).shelves
                val state = libraryState.value as BookLibraryState
                val matches = LibraryRepository.filterBooks(shelf, state)
                // Only the ids are kept, as a Set, so ItemFilter can test membership without
                // running the shelf's rules again.
                matchIds = matches.map { it.id }.toSet()
                c.updateRememberedValue(matchIds)
            }
            val ids = matchIds as Set<*>
            val idsChanged = c.changedInstance(ids)
            var filter = c.rememberedValue()
            if (idsChanged || filter === empty) {
                filter = ItemFilter(ids, 0.toByte())
                c.updateRememberedValue(filter)
            }
            val title = shelf.name
            val actions = ComposeLambdaOps.composableLambda(-2056473495, ShelfEditorLambdas(onEdit, shelfId), c)
            val shifted = dirty shl 3
            BookGrid.show("all", null, onOpen, onOpenSeries, filter as Function1<*, *>, title, actions, c,
                (shifted and 0x380) or 0x180036 or (shifted and 0x1c00), 0)
        } else {
            c.skipToGroupEnd()
        }
        val restart = c.endRestartGroup() ?: return
        restart.updateScope(ShelfBooksRestart(shelfId, onOpen, onOpenSeries, onEdit, changed, 1.toByte()))
    }

    fun skipHeaderPlaceholder() = Unit

    /**
     * Series detail screen. It filters the collected series list by visibility, library and rating
     * settings, keeps one SeriesSearchState per visible series, and runs a search effect keyed on
     * that list. It then shows one of three views: a message when the series cannot be found,
     * SeriesGapChecker when gapQuery holds another series id, or the lazy list with an optional
     * busy overlay.
     */
    fun SeriesScreen(changed: Int, c: Composer, seriesId: String, onBack: Function0<*>, onOpenBook: Function1<*, *>) {
        c.startRestartGroup(-1556864773)
        val dirty = changed or (if (c.changed(seriesId)) 4 else 2) or (if (c.changedInstance(onBack)) 32 else 16) or
            (if (c.changedInstance(onOpenBook)) 256 else 128)
        if (c.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            var repository = AppUi.appContainer(c.consume(ContextLocals.CONTEXT)).series
            val padding = WindowSizing.horizontalPadding(c.consume(WindowSizing.WINDOW_INFO))
            val seriesList = FlowStates.collect(repository.seriesFlow, c)
            val filter = (FlowStates.collect(repository.settingsFlow, c).value as SeriesSettings).filter
            val series = repository.findSeries(seriesId)
            var initialQuery = c.rememberedValue()
            val empty = Composer.Empty
            if (initialQuery === empty) {
                initialQuery = InitialValues(12.toByte())
                c.updateRememberedValue(initialQuery)
            }
            // gapQuery is saved across configuration changes. A non-null value is the id of the
            // series to compare against, and the clear action built from it is passed to
            // SeriesGapChecker as onClose.
            var gapQuery = rememberSaveableAuto(arrayOf(), initialQuery as Function0<*>, c, 48) as MutableState<Any?>
            val seriesChanged = c.changedInstance(series)
            var initialSearch = c.rememberedValue()
            if (seriesChanged || initialSearch === empty) {
                initialSearch = SeriesValueInit(series, 12.toByte())
                c.updateRememberedValue(initialSearch)
            }
            val searchText = rememberSaveableAuto(arrayOf(), initialSearch as Function0<*>, c, 0) as MutableState<Any?>
            var busyValue = c.rememberedValue()
            if (busyValue === empty) {
                busyValue = mutableStateOf(false)
                c.updateRememberedValue(busyValue)
            }
            val busy = busyValue as MutableState<Any?>
            var scopeValue = c.rememberedValue()
            if (scopeValue === empty) {
                scopeValue = Effects.createScope(EmptyCoroutineContext, c)
                c.updateRememberedValue(scopeValue)
            }
            val scope = scopeValue as CoroutineScope
            val visible = ArrayList<Any?>()
            // A summary is visible when it is shown and available, its library matches, and it is
            // not NSFW unless NSFW is included. Its library matches when the filter is "all", the
            // ids are equal, or the summary's own library is "all". With filter library "7" and
            // includeNsfw false, a shown, available NSFW summary in library "7" is still dropped.
            for (item in seriesList.value as List<*>) {
                val summary = item as SeriesSummary
                val libraryId = summary.libraryId
                if (summary.shown && summary.available && ((filter.libraryId == "all" || libraryId == filter.libraryId ||
                        libraryId == "all") && (filter.includeNsfw || summary.rating != ContentRating.NSFW))) {
                    visible.add(item)
                }
            }
            val visibleIds = visible.map { (it as SeriesSummary).id }
            // Search states are keyed on the list of visible ids, compared by equality. They
            // survive recompositions and are rebuilt only when the visible series or their order
            // change.
            val idsChanged = c.changed(visibleIds)
            var statesValue = c.rememberedValue()
            if (idsChanged || statesValue === empty) {
                statesValue = visible.map { SeriesSearchState(it as SeriesSummary) }
                c.updateRememberedValue(statesValue)
            }
            val searchStates = statesValue as List<*>
            val effectChanged = c.changed(gapQuery) or c.changedInstance(searchStates) or c.changed(searchText) or
                c.changedInstance(scope) or c.changedInstance(repository)
            var effect = c.rememberedValue()
            if (effectChanged || effect === empty) {
                effect = SearchEffect(searchStates, gapQuery, scope, searchText, repository, null)
                c.updateRememberedValue(effect)
            }
            // The effect is keyed on searchStates, so a rebuilt state list restarts it.
            Effects.launchedEffect(c, searchStates, effect as Function2<*, *, *>)
            val base = BaseModifier.EMPTY
            if (series == null) {
                c.startReplaceGroup(794984661)
                Label.text("This series isn't available.", Spacing.padAll(base, padding), 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 0,
                    262140)
                c.endReplaceGroup()
                // Early returns must still close the restart group and register a restart lambda,
                // or the group structure would be left unbalanced.
                val restart = c.endRestartGroup()
                if (restart != null) {
                    restart.updateScope(SeriesScreenRestart(seriesId, onBack, onOpenBook, changed, 2.toByte()))
                    return
                }
                return
            }
            // This empty group pairs with the one opened in the missing-series branch, so both
            // paths open a group at this position.
            c.startReplaceGroup(795063463)
            c.endReplaceGroup()
            val gapSeriesId = gapQuery.value as String?
            if (gapSeriesId != null) {
                c.startReplaceGroup(795079366)
                val queryChanged = c.changed(gapQuery)
                var clear = c.rememberedValue()
                if (queryChanged || clear === empty) {
                    clear = StateClearers(gapQuery, 2.toByte())
                    c.updateRememberedValue(clear)
                }
                SeriesGapChecker(series, gapSeriesId, clear as Function0<*>, onOpenBook, c, dirty shl 3 and 0x1c00)
                c.endReplaceGroup()
                val restart = c.endRestartGroup()
                if (restart != null) {
                    restart.updateScope(SeriesScreenRestart(seriesId, onBack, onOpenBook, changed, 0.toByte()))
                    return
                }
                return
            }
            c.startReplaceGroup(795079365)
            c.endReplaceGroup()
            val listModifier = Sizing.fillSize(base, 1f)
            val contentPadding = Spacing.paddingValuesDefault(padding, padding, 40f, 2)
            val backChanged = (dirty and 0x70) == 32
            val contentChanged = c.changedInstance(repository) or backChanged or c.changedInstance(series) or c.changed(searchText) or
                c.changedInstance(searchStates) or c.changedInstance(scope) or ((dirty and 0xe) == 4) or c.changed(gapQuery)
            var content = c.rememberedValue()
            if (contentChanged || content === empty) {
                content = SeriesListContent(searchStates, onBack, repository, series, searchText, scope, busy, seriesId, gapQuery)
                c.updateRememberedValue(content)
            }
            UnitsAndLists.lazyColumn(listModifier, null, contentPadding, null, null, null, false, null, content as Function1<*, *>, c, 6, 506)
            // The overlay is shown while busy is true, and its remembered hide action is created
            // once for this holder.
            if (busy.value as Boolean) {
                c.startReplaceGroup(-1498262561)
                var hide = c.rememberedValue()
                if (hide === empty) {
                    hide = ToggleActions(busy, 25.toByte())
                    c.updateRememberedValue(hide)
                }
                Overlays.busy(hide as Function0<*>, c, 6)
            } else {
                c.startReplaceGroup(798535463)
            }
            c.endReplaceGroup()
        } else {
            c.skipToGroupEnd()
        }
        val restart = c.endRestartGroup() ?: return
        restart.updateScope(SeriesScreenRestart(seriesId, onBack, onOpenBook, changed, 1.toByte()))
    }

    /**
     * Same lookup as getJsonString: null for a missing key, a non-primitive element or JsonNull.
     */
    fun getJsonStringOrNull(obj: JsonObject, key: String): String? = (obj[key] as? JsonPrimitive)?.contentOrNull

    /**
     * Fetches the next page for one series search. loading is set and failed cleared before the
     * request, which runs on Dispatchers.IO with the trimmed query and page + 1. On success, page
     * advances, new results are appended after dropping any whose stableKey already appears, and
     * hasMore takes the returned flag. Any thrown exception sets failed and leaves page and
     * results unchanged. loading is cleared at the end either way.
     */
    suspend fun loadSeriesPage(repository: SeriesRepository, query: MutableState<Any?>, state: SeriesSearchState) {
        state.loading.value = true
        state.failed.value = false
        val result = runCatching {
            val seriesId = state.summary.id
            val text = (query.value as String).trim()
            val nextPage = state.page + 1
            withContext(Dispatchers.IO, SeriesPageRequest(repository, seriesId, nextPage, text, null)) as Pair<*, *>
        }
        result.onSuccess { pair ->
            val items = pair.component1() as List<*>
            val more = pair.component2() as Boolean
            val results = state.results
            state.page = state.page + 1
            val fresh = ArrayList<Any?>()
            for (item in items) {
                val series = item as Series
                // Skip series that an earlier page already delivered.
                if (results.none { (it as Series).key.stableKey() == series.key.stableKey() }) fresh.add(item)
            }
            // Example: results already hold keys A and B, and a page with B and C appends only C.
            results.addAll(fresh)
            state.hasMore.value = more
        }
        if (result.exceptionOrNull() != null) state.failed.value = true
        state.loading.value = false
    }

    /**
     * Restarts every series search for the current query. A blank query changes nothing. Otherwise
     * each state's results, page and hasMore are reset synchronously, and then a single SearchJob
     * is launched in scope for all the states. Because the reset comes first, the lists empty at
     * once, and page 0 makes the next loadSeriesPage request page 1.
     */
    fun reloadSearches(states: List<*>, scope: CoroutineScope, query: MutableState<Any?>, repository: SeriesRepository) {
        if ((query.value as String).isBlank()) return
        for (item in states) {
            val state = item as SeriesSearchState
            state.results.clear()
            state.page = 0
            state.hasMore.value = false
        }
        scope.launch(block = SearchJob(states, repository, query, null, 6.toByte()))
    }

    /**
     * Picks the colour set for each TagKind by ordinal; kinds 2 and 3 take some slots from
     * Palette. An ordinal outside 0..3 throws NoWhenBranchMatchedException.
     */
    fun tagColorsFor(kind: TagKind): TagColors {
        return when (kind.ordinal) {
            0 -> TagColors(UiBasics.colorOf(4294967295L), UiBasics.colorOf(4279967004L), UiBasics.colorOf(4285296749L),
                UiBasics.colorOf(4292993500L), UiBasics.colorOf(4284444242L))
            1 -> TagColors(UiBasics.colorOf(4294241496L), UiBasics.colorOf(4282068770L), UiBasics.colorOf(4286409557L),
                UiBasics.colorOf(4293055929L), UiBasics.colorOf(4285496149L))
            2 -> TagColors(Palette.HIGHLIGHT, UiBasics.colorOf(4293518812L), UiBasics.colorOf(4289047974L), Palette.HIGHLIGHT_BORDER,
                Palette.ON_HIGHLIGHT)
            3 -> TagColors(UiBasics.colorOf(4278914573L), UiBasics.colorOf(4290295728L), UiBasics.colorOf(4286415485L),
                UiBasics.colorOf(4280099616L), Palette.ON_HIGHLIGHT)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Draws text inside a pill. The caller's modifier is clipped to Shapes.PILL and filled with a
     * fixed colour before padding of 10 and 3 is applied, so the background extends under the
     * padding. The text is set at 11.5 sp in Palette.BADGE_TEXT.
     */
    fun BadgeLabel(text: String, modifier: ViewModifier, c: Composer, changed: Int) {
        c.startRestartGroup(-622926857)
        val dirty = changed or (if (c.changed(text)) 4 else 2) or (if (c.changed(modifier)) 32 else 16)
        if (c.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val badgeModifier = Spacing.padSymmetric(ComposeLambdaOps.background(UiBasics.clip(modifier, Shapes.PILL), UiBasics.colorOf(3004175376L),
                ModifierSupport.RECTANGLE), 10f, 3f)
            val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignment.TopStart, false)
            val keyHash = c.compositeKeyHashCode.hashCode()
            val localMap = c.currentCompositionLocalMap
            val materialized = UiNodes.materialize(c, badgeModifier)
            c.startReusableNode()
            if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
            ComposerSetters.set(c, boxPolicy, UiNodes.SetMeasurePolicy)
            ComposerSetters.set(c, localMap, UiNodes.SetResolvedCompositionLocals)
            ComposerSetters.set(c, keyHash, UiNodes.SetCompositeKeyHash)
            ComposerSetters.updater(c)
            ComposerSetters.set(c, materialized, UiNodes.SetModifier)
            val style = TextStyleSpec.copyOf(StringResources.small, 0L, UnitsAndLists.spDecimal(11.5), null, null, 0L, 0L, null, 16777213)
            Label.text(text, null, Palette.BADGE_TEXT, 0L, 0L, null, 0L, 0, false, 0, 0, style, c, dirty and 0xe, 0, 131066)
            c.endNode()
        } else {
            c.skipToGroupEnd()
        }
        val restart = c.endRestartGroup()
        if (restart != null) restart.updateScope(BadgeRestart(text, modifier, changed, 1.toByte()))
    }

    /**
     * Converts an IconCompat into a platform Icon by its type. -1 returns the wrapped Icon
     * unchanged. 1 builds from a Bitmap, 2 from a resource, 3 from a byte array with offset and
     * length, 4 from a content URI, 5 from an adaptive bitmap, and 6 from an adaptive bitmap
     * loaded from a URI. Any other type goes to ErrorReporter.fail and gives null. The tint list
     * and tint mode are copied onto every icon built here, but not onto the type -1 passthrough.
     */
    fun toPlatformIcon(compat: IconCompat, context: Context?): Icon? {
        val type = compat.mType
        var resPackage: String? = null
        val icon: Icon
        when (type) {
            -1 -> return compat.mObj1 as Icon
            1 -> icon = Icon.createWithBitmap(compat.mObj1 as Bitmap)
            2 -> {
                if (type == -1) {
                    val obj = compat.mObj1
                    if (Build.VERSION.SDK_INT >= 28) {
                        resPackage = IconApi28.resPackageOf(obj)
                    } else {
                        try {
                            resPackage = obj.javaClass.getMethod("getResPackage").invoke(obj) as String?
                        } catch (e: IllegalAccessException) {
                            Log.e("IconCompat", "Unable to get icon package", e)
                        } catch (e: InvocationTargetException) {
                            Log.e("IconCompat", "Unable to get icon package", e)
                        } catch (e: NoSuchMethodException) {
                            Log.e("IconCompat", "Unable to get icon package", e)
                        }
                    }
                } else {
                    if (type != 2) {
                        Failures.illegalStateFor(compat, "called getResPackage() on ")
                        return null
                    }
                    // The resource package comes from mString1 when it is set. Otherwise it is the
                    // part of mObj1 before the first colon, so "pkg:drawable/icon" gives "pkg".
                    val string1 = compat.mString1
                    resPackage = if (string1 != null && !TextUtils.isEmpty(string1)) compat.mString1 else (compat.mObj1 as String).split(":")[0]
                }
                icon = Icon.createWithResource(resPackage, compat.mInt1)
            }
            3 -> icon = Icon.createWithData(compat.mObj1 as ByteArray, compat.mInt1, compat.mInt2)
            4 -> icon = Icon.createWithContentUri(compat.mObj1 as String)
            5 -> icon = Icon.createWithAdaptiveBitmap(compat.mObj1 as Bitmap)
            6 -> {
                // From API 30 the platform builds the icon straight from the URI. Below that, a
                // null context is reported and gives null. Otherwise content and file URIs open
                // through the ContentResolver, and any other scheme treats mObj1 as a file path. A
                // failed open is logged and then reported as an illegal argument, with null
                // returned.
                if (Build.VERSION.SDK_INT >= 30) {
                    icon = IconApi30.adaptiveFromUri(compat.uri)
                } else {
                    if (context == null) {
                        IconErrors.missingContext(compat.uri, "Context is required to resolve the file uri of the icon: ")
                        return null
                    }
                    val uri = compat.uri
                    val scheme = uri.scheme
                    val stream: InputStream?
                    if ("content" != scheme && "file" != scheme) {
                        stream = try {
                            FileInputStream(File(compat.mObj1 as String))
                        } catch (e: FileNotFoundException) {
                            Log.w("IconCompat", "Unable to load image from path: $uri", e)
                            null
                        }
                    } else {
                        stream = try {
                            context.contentResolver.openInputStream(uri)
                        } catch (e: Exception) {
                            Log.w("IconCompat", "Unable to load image from URI: $uri", e)
                            null
                        }
                    }
                    if (stream == null) {
                        Failures.illegalArgumentFor(compat.uri, "Cannot load adaptive icon from uri: ")
                        return null
                    }
                    // use closes the stream once BitmapFactory.decodeStream has read it.
                    icon = Icon.createWithAdaptiveBitmap(stream.use { BitmapFactory.decodeStream(it) })
                }
            }
            else -> {
                ErrorReporter.fail("Unknown type")
                return null
            }
        }
        val tint = compat.mTintList
        if (tint != null) icon.setTintList(tint)
        val mode = compat.mTintMode
        // SRC_IN is the platform Icon's default tint mode, so it is skipped; any other mode is set
        // explicitly.
        if (mode != PorterDuff.Mode.SRC_IN) icon.setTintMode(mode)
        return icon
    }

    /**
     * Dropdown field over Pair(key, label) options. The field shows the label whose key equals
     * selected, or else placeholder. Tapping it toggles a remembered open flag that drives
     * Menus.dropdown. When groups is supplied, it is passed to the menu content along with
     * options, onSelect, selected and the open flag. A selected key that matches no option shows
     * the placeholder in the primary text colour, unlike null, which uses the secondary colour.
     */
    fun DropdownSelector(placeholder: String, options: List<*>, selected: Any?, onSelect: Function1<*, *>, modifier: ViewModifier,
                         groups: Map<*, *>?, c: Composer, changed: Int, defaults: Int) {
        c.startRestartGroup(1315045388)
        val withOptions = (if (c.changed(options)) 32 else 16) or changed
        var dirty = (if ((changed and 0x180) == 0) withOptions or (if (c.changed(selected)) 256 else 128) else withOptions) or
            (if (c.changedInstance(onSelect)) 2048 else 1024)
        if ((changed and 0x6000) == 0) dirty = dirty or (if (c.changed(modifier)) 16384 else 8192)
        // Bit 0x20 of defaults marks groups as not supplied. Its flag field is then set to a fixed
        // value without comparing, and the body uses null.
        val groupsDefault = defaults and 0x20
        var currentGroups = groups
        if (groupsDefault != 0) {
            dirty = dirty or 0x30000
        } else {
            dirty = dirty or (if (c.changed(groups)) 131072 else 65536)
        }
        if (c.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
            val shownGroups = if (groupsDefault == 0) currentGroups else null
            var openValue = c.rememberedValue()
            val empty = Composer.Empty
            if (openValue === empty) {
                openValue = mutableStateOf(false)
                c.updateRememberedValue(openValue)
            }
            val open = openValue as MutableState<Any?>
            val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignment.TopStart, false)
            val keyHash = c.compositeKeyHashCode.hashCode()
            val localMap = c.currentCompositionLocalMap
            val materialized = UiNodes.materialize(c, modifier)
            c.startReusableNode()
            if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
            ComposerSetters.set(c, boxPolicy, UiNodes.SetMeasurePolicy)
            ComposerSetters.set(c, localMap, UiNodes.SetResolvedCompositionLocals)
            ComposerSetters.set(c, keyHash, UiNodes.SetCompositeKeyHash)
            ComposerSetters.updater(c)
            ComposerSetters.set(c, materialized, UiNodes.SetModifier)
            val base = BaseModifier.EMPTY
            val fieldSize = Sizing.height(Sizing.fillWidth(base, 1f), 44f)
            val shape = Shapes.ROUNDED
            val bordered = ModifierOps.border(UiBasics.clip(fieldSize, shape), 1f, ColorPalette.borderColor, shape)
            var toggle = c.rememberedValue()
            if (toggle === empty) {
                toggle = ToggleActions(open, 9.toByte())
                c.updateRememberedValue(toggle)
            }
            val rowModifier = Spacing.padSymmetricDefault(Clicks.clickable(bordered, false, null, null, toggle as Function0<*>, 15), 12f, 0f, 2)
            val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, c, 48)
            val rowHash = c.compositeKeyHashCode.hashCode()
            val rowLocalMap = c.currentCompositionLocalMap
            val rowMaterialized = UiNodes.materialize(c, rowModifier)
            c.startReusableNode()
            if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
            ComposerSetters.set(c, rowPolicy, UiNodes.SetMeasurePolicy)
            ComposerSetters.set(c, rowLocalMap, UiNodes.SetResolvedCompositionLocals)
            ComposerSetters.set(c, rowHash, UiNodes.SetCompositeKeyHash)
            ComposerSetters.set(c, rowMaterialized, UiNodes.SetModifier)
            val match = options.firstOrNull { (it as Pair<*, *>).first == selected } as Pair<*, *>?
            val label = (match?.second as String?) ?: placeholder
            val color = if (selected == null) ColorPalette.secondaryText else ColorPalette.primaryText
            Label.text(label, LayoutWeight.weight(1f.coerceAtMost(Float.MAX_VALUE), true), color, 0L, 0L, null, 0L, 2, false, 1,
                0, StringResources.BODY_STYLE, c, 0, 24960, 110584)
            IconView.show(MoreWidgets.dropdownIcon(), null, Sizing.size(base, 18f), ColorPalette.secondaryText, c, 432, 0)
            c.endNode()
            val expanded = open.value as Boolean
            var close = c.rememberedValue()
            if (close === empty) {
                close = ToggleActions(open, 10.toByte())
                c.updateRememberedValue(close)
            }
            Menus.dropdown(expanded, close as Function0<*>, null, 0L, null, null, null, Palette.DIALOG_BG, 0f,
                ComposeLambdaOps.composableLambda(909350135, ContentLambdas(shownGroups, options, onSelect, selected, open, 0.toByte()), c), c, 48, 1916)
            c.endNode()
            // currentGroups records the groups value actually used, so the restart lambda
            // reproduces it; when the body is skipped, the original argument stays.
            currentGroups = shownGroups
        } else {
            c.skipToGroupEnd()
        }
        val restart = c.endRestartGroup()
        if (restart != null) restart.updateScope(DropdownRestart(placeholder, options, selected, onSelect, modifier, currentGroups, changed, defaults))
    }

    /**
     * Used when ancestors provide neither a pager nor a handler. It creates both, provides them
     * through ScrollLocals, and renders ScrollHostContent with them, together with a remembered
     * state holder and its clear action.
     */
    fun FallbackScrollHost(modifier: ViewModifier, content: ComposableBlock, c: Composer, changed: Int) {
        c.startRestartGroup(790527681)
        var dirty = if ((changed and 6) == 0) (if (c.changed(modifier)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) dirty = dirty or (if (c.changedInstance(content)) 32 else 16)
        if (c.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            var stateValue = c.rememberedValue()
            val empty = Composer.Empty
            if (stateValue === empty) {
                // The holder starts at null under UiConstants.DEFAULT_POLICY. The clear action and
                // the handler's release callback both use this same holder.
                val created = ObservableValue(null, UiConstants.DEFAULT_POLICY)
                c.updateRememberedValue(created)
                stateValue = created
            }
            val state = stateValue as MutableState<Any?>
            var clear = c.rememberedValue()
            if (clear === empty) {
                clear = StateClearers(state, 4.toByte())
                c.updateRememberedValue(clear)
            }
            val onRelease = clear as Function0<*>
            val pager = ShelfWidgets.rememberPager(ScrollDefaults.PAGER, c, 6)
            val handler = MoreWidgets.rememberHandler(onRelease, c, 2)
            val provided = arrayOf(ScrollLocals.HANDLER_LOCAL.provides(handler), ScrollLocals.PAGER_LOCAL.provides(pager))
            ModifierOps.provide(provided, ComposeLambdaOps.composableLambda(1070596993, ScrollHostContent(modifier, state, content, pager, onRelease, 6.toByte()), c), c, 56)
        } else {
            c.skipToGroupEnd()
        }
        val restart = c.endRestartGroup()
        if (restart != null) restart.updateScope(ScrollHostRestart(modifier, content, changed, 4.toByte()))
    }

    /**
     * Chooses a host according to what ancestors already provide through ScrollLocals. With both a
     * pager and a handler, the content goes straight into a Box with the caller's modifier. With
     * only one of them, a host that takes that one is used. With neither, FallbackScrollHost is
     * used, which creates both. Each case has its own replace-group key, so switching cases never
     * reuses another case's slots.
     */
    fun ScrollHost(modifier: ViewModifier, content: ComposableBlock, c: Composer, changed: Int) {
        c.startRestartGroup(155925518)
        var dirty = if ((changed and 6) == 0) (if (c.changed(modifier)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) dirty = dirty or (if (c.changedInstance(content)) 32 else 16)
        if (c.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            // Both locals are read on every pass, so the chosen case follows what ancestors
            // provide at that moment.
            val hasPager = c.consume(ScrollLocals.PAGER_LOCAL) != null
            val hasHandler = c.consume(ScrollLocals.HANDLER_LOCAL) != null
            if (hasPager && hasHandler) {
                c.startReplaceGroup(-1977187922)
                val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignment.TopStart, true)
                val keyHash = c.compositeKeyHashCode.hashCode()
                val localMap = c.currentCompositionLocalMap
                val materialized = UiNodes.materialize(c, modifier)
                c.startReusableNode()
                if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
                ComposerSetters.set(c, boxPolicy, UiNodes.SetMeasurePolicy)
                ComposerSetters.set(c, localMap, UiNodes.SetResolvedCompositionLocals)
                ComposerSetters.set(c, keyHash, UiNodes.SetCompositeKeyHash)
                ComposerSetters.updater(c)
                ComposerSetters.set(c, materialized, UiNodes.SetModifier)
                content.invoke(c, (dirty shr 3) and 0xe)
                c.endNode()
                c.endReplaceGroup()
            } else if (hasPager) {
                c.startReplaceGroup(-1976997706)
                MoreWidgets.HostWithPager(modifier, content, c, dirty and 0x7e)
                c.endReplaceGroup()
            } else if (hasHandler) {
                c.startReplaceGroup(-1976846922)
                ScrollHosts.HostWithHandler(modifier, content, c, dirty and 0x7e)
                c.endReplaceGroup()
            } else {
                c.startReplaceGroup(-1976716505)
                FallbackScrollHost(modifier, content, c, dirty and 0x7e)
                c.endReplaceGroup()
            }
        } else {
            c.skipToGroupEnd()
        }
        val restart = c.endRestartGroup()
        if (restart != null) restart.updateScope(ScrollHostRestart(modifier, content, changed, 3.toByte()))
    }

    /**
     * Serialises a RuleGroup tree into the JSON that parseRuleGroup reads back. Each group writes
     * type "group", its join and a rules array, recursing into nested groups. A Rule is written
     * only when both its field and operator are non-blank, and items of any other type are
     * skipped. How the value is written depends on the operator and on the field's value type from
     * RuleCatalog.fieldsByKey.
     */
    fun ruleGroupToJson(group: RuleGroup): JsonObject = buildJsonObject {
        put("type", "group")
        put("join", group.join.value as String)
        put("rules", buildJsonArray {
            for (item in group.rules) {
                val entry: JsonObject
                if (item is RuleGroup) {
                    entry = ruleGroupToJson(item)
                } else {
                    if (item !is Rule) continue
                    val valueEnd = item.valueEndState
                    if (item.field.isBlank() || item.operator.isBlank()) continue
                    entry = buildJsonObject {
                        put("field", item.field)
                        put("operator", item.operator)
                        val fieldInfo = RuleCatalog.fieldsByKey[item.field]
                        val type = fieldInfo?.valueType
                        // Operator families are tested in this order, so an operator found in more
                        // than one RuleCatalog set is encoded by the first branch that matches.
                        if (RuleCatalog.NO_VALUE_OPERATORS.contains(item.operator)) {
                            // These operators carry no value.
                        } else if (RuleCatalog.LIST_OPERATORS.contains(item.operator)) {
                            put("value", buildJsonArray {
                                for (raw in item.values) {
                                    val text = raw
                                    // Only library and shelf list entries become numbers, and only
                                    // when they parse as Long: "12" is written as 12, while
                                    // "local-3" stays a string. Every other field keeps all of its
                                    // entries as text.
                                    if (item.field != "library" && item.field != "shelf") {
                                        add(JsonPrimitive(text))
                                        continue
                                    }
                                    add(text.toLongOrNull()?.let { JsonPrimitive(it) } ?: JsonPrimitive(text))
                                }
                            })
                        } else if (item.operator == "this_period") {
                            // this_period stores the chosen period through ruleValuePrimitive, so
                            // for a field that is not numeric or boolean it is written as a
                            // string.
                            val primitive = ruleValuePrimitive(type, item.value)
                            if (primitive != null) put("value", primitive)
                        } else if (RuleCatalog.RELATIVE_OPERATORS.contains(item.operator)) {
                            // A relative rule writes its amount as a Double and its unit in
                            // valueEnd, with a blank unit written as "days". An amount that does
                            // not parse is left out, but the unit is still written. Example: value
                            // "30" with unit "" gives value 30.0 and valueEnd "days", which
                            // getJsonAsString reads back as "30".
                            val amount = item.value.toDoubleOrNull()
                            if (amount != null) put("value", amount)
                            var unit = valueEnd.value as String
                            if (unit.isBlank()) unit = "days"
                            put("valueEnd", unit)
                        } else if (item.operator == "in_between") {
                            // Start and end are encoded separately, so a blank or unparsable end
                            // leaves out only valueEnd.
                            val start = ruleValuePrimitive(type, item.valueStartState.value as String)
                            if (start != null) put("valueStart", start)
                            val end = ruleValuePrimitive(type, valueEnd.value as String)
                            if (end != null) put("valueEnd", end)
                        } else if (item.field != "library" && item.field != "shelf") {
                            val primitive = ruleValuePrimitive(type, item.value)
                            if (primitive != null) put("value", primitive)
                        } else {
                            // A scalar library or shelf value is written as a Long id when it
                            // parses, and otherwise falls back to the typed primitive.
                            val id = item.value.toLongOrNull()
                            if (id != null) {
                                put("value", id)
                            } else {
                                val primitive = ruleValuePrimitive(type, item.value)
                                if (primitive != null) put("value", primitive)
                            }
                        }
                    }
                }
                // Nested groups are added even when their own rules array comes out empty.
                add(entry)
            }
        })
    }

    /**
     * Fades and slides the content in and out at UiConstants.BAR_ALIGN in the parent's AlignScope.
     * The two offset functions sit in remembered slots created once, so enter and exit use the
     * same instances on every pass.
     */
    fun BottomBarHost(visible: Boolean, colors: TagColors, content: ComposableBlock, c: Composer, changed: Int) {
        val scope = AlignScope.INSTANCE
        c.startRestartGroup(981030385)
        val dirty = (if (c.changed(visible)) 32 else 16) or changed or (if (c.changed(colors)) 256 else 128)
        if (c.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
            val aligned = scope.align(BaseModifier.EMPTY, UiConstants.BAR_ALIGN)
            val fadeIn = Transitions.fadeInDefault(null, 3)
            var slideIn = c.rememberedValue()
            val empty = Composer.Empty
            if (slideIn === empty) {
                slideIn = OffsetFunctions(7.toByte())
                c.updateRememberedValue(slideIn)
            }
            val enter = fadeIn.plus(Transitions.slideInWith(slideIn as Function1<*, *>))
            val fadeOut = Transitions.fadeOutDefault(null, 3)
            var slideOut = c.rememberedValue()
            if (slideOut === empty) {
                slideOut = OffsetFunctions(9.toByte())
                c.updateRememberedValue(slideOut)
            }
            UiBasics.animatedVisibility(visible, aligned, enter, fadeOut.plus(Transitions.slideOutWith(slideOut as Function1<*, *>)), null,
                ComposeLambdaOps.composableLambda(-1825998823, BottomBarContent(colors, content, 15.toByte()), c), c,
                (dirty shr 3 and 0xe) or 0x30d80)
        } else {
            c.skipToGroupEnd()
        }
        val restart = c.endRestartGroup()
        if (restart != null) restart.updateScope(BottomBarRestart(visible, colors, content, changed))
    }

    /**
     * Converts editor text into a JSON primitive for the field's value type. BOOLEAN gives true
     * for any text except exactly "false", blank included. For other types, blank text gives null.
     * NUMBER and DECIMAL give a Double when the text parses ("4.5" gives 4.5) and null when it
     * does not ("abc" gives null). Every other type, including a null type, keeps the text as a
     * string.
     */
    fun ruleValuePrimitive(type: SmartLibraryValueType?, text: String): JsonPrimitive? {
        if (type == SmartLibraryValueType.BOOLEAN) return JsonPrimitive(text != "false")
        if (!text.isBlank()) {
            if (type != SmartLibraryValueType.NUMBER && type != SmartLibraryValueType.DECIMAL) return JsonPrimitive(text)
            val number = text.toDoubleOrNull()
            if (number != null) return JsonPrimitive(number)
        }
        return null
    }

    /**
     * A 44-unit circular clickable icon whose tint follows its state. Disabled uses the muted
     * colour at 40% alpha regardless of active. Enabled and active uses accent. Enabled and
     * inactive uses content. active and enabled become false and true when their defaults bits are
     * set.
     */
    fun IconToggle(icon: VectorIcon, description: String?, colors: TagColors, onClick: Function0<*>, active: Boolean, enabled: Boolean,
                   c: Composer, changed: Int, defaults: Int) {
        c.startRestartGroup(1474031781)
        val withIcon = (if (c.changed(icon)) 4 else 2) or changed
        var dirty = (if ((changed and 0x30) == 0) withIcon or (if (c.changed(description)) 32 else 16) else withIcon) or
            (if (c.changed(colors)) 256 else 128)
        if ((changed and 0xc00) == 0) dirty = dirty or (if (c.changedInstance(onClick)) 2048 else 1024)
        val activeDefault = defaults and 0x10
        dirty = if (activeDefault != 0) dirty or 0x6000 else dirty or (if (c.changed(active)) 16384 else 8192)
        val enabledDefault = defaults and 0x20
        dirty = if (enabledDefault != 0) dirty or 0x30000 else dirty or (if (c.changed(enabled)) 131072 else 65536)
        var isActive = active
        var isEnabled = enabled
        if (c.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
            if (activeDefault != 0) isActive = false
            if (enabledDefault != 0) isEnabled = true
            val base = BaseModifier.EMPTY
            val modifier = Clicks.clickable(UiBasics.clip(Sizing.size(base, 44f), RoundShapes.CIRCLE), isEnabled, description, null, onClick, 12)
            val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignment.Center, false)
            val keyHash = c.compositeKeyHashCode.hashCode()
            val localMap = c.currentCompositionLocalMap
            val materialized = UiNodes.materialize(c, modifier)
            c.startReusableNode()
            if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
            ComposerSetters.set(c, boxPolicy, UiNodes.SetMeasurePolicy)
            ComposerSetters.set(c, localMap, UiNodes.SetResolvedCompositionLocals)
            ComposerSetters.set(c, keyHash, UiNodes.SetCompositeKeyHash)
            ComposerSetters.updater(c)
            ComposerSetters.set(c, materialized, UiNodes.SetModifier)
            val tint = if (!isEnabled) ColorOps.withAlpha(colors.muted, 0.4f) else if (isActive) colors.accent else colors.content
            IconView.show(icon, description, Sizing.size(base, 22f), tint, c, (dirty and 0xe) or 0x180 or (dirty and 0x70), 0)
            c.endNode()
        } else {
            c.skipToGroupEnd()
        }
        val restart = c.endRestartGroup()
        if (restart != null) restart.updateScope(IconToggleRestart(icon, description, colors, onClick, isActive, isEnabled, changed, defaults))
    }

    /**
     * Forwards to FormWidgets.Slider with the accent, outline and background colours from the
     * colour set. When dimmed, a ModifierOps.layerWith layer built from OffsetFunctions is
     * appended to the caller's modifier. dimmed becomes false when its defaults bit is set.
     */
    fun ThemedSlider(value: Float, range: ClosedFloatingPointRange<Float>, colors: TagColors, onChange: Function1<*, *>, onFinished: Function0<*>,
                     modifier: ViewModifier, dimmed: Boolean, c: Composer, changed: Int, defaults: Int) {
        c.startRestartGroup(141889806)
        val flags = changed or (if (c.changed(value)) 4 else 2) or (if (c.changed(range)) 32 else 16) or (if (c.changed(colors)) 256 else 128) or
            (if (c.changedInstance(onChange)) 2048 else 1024) or (if (c.changedInstance(onFinished)) 16384 else 8192) or
            (if (c.changed(modifier)) 131072 else 65536)
        val dimmedDefault = defaults and 0x80
        val dirty = if (dimmedDefault != 0) flags or 0xc00000 else flags or (if (c.changed(dimmed)) 8388608 else 4194304)
        var isDimmed = dimmed
        if (c.shouldExecute(dirty and 1, (0x412493 and dirty) != 4269202)) {
            if (dimmedDefault != 0) isDimmed = false
            val base: ViewModifier = BaseModifier.EMPTY
            FormWidgets.Slider(value, onChange, modifier.then(if (isDimmed) ModifierOps.layerWith(base, OffsetFunctions(8.toByte())) else base), range,
                onFinished, colors.accent, colors.outline, colors.background, c,
                (dirty and 0xe) or (dirty shr 6 and 0x70) or (dirty shl 6 and 0x1c00) or (0xe000 and dirty), 0)
        } else {
            c.skipToGroupEnd()
        }
        val restart = c.endRestartGroup()
        if (restart != null) restart.updateScope(SliderRestart(value, range, colors, onChange, onFinished, modifier, isDimmed, changed, defaults))
    }

    /**
     * Top counterpart of BottomBarHost: fades and slides a banner with a title, an optional
     * subtitle, and leading and trailing slots, at UiConstants.BANNER_ALIGN. Unlike the bottom
     * bar, the AlignScope instance itself is folded into the change flags.
     */
    fun TopBanner(visible: Boolean, colors: TagColors, title: String, subtitle: String?, leading: ComposableBlock, trailing: ComposableBlock,
                  c: Composer, changed: Int) {
        val scope = AlignScope.INSTANCE
        c.startRestartGroup(-270079012)
        var dirty = if ((changed and 6) == 0) (if (c.changed(scope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) dirty = dirty or (if (c.changed(visible)) 32 else 16)
        if ((changed and 0x180) == 0) dirty = dirty or (if (c.changed(colors)) 256 else 128)
        if ((changed and 0xc00) == 0) dirty = dirty or (if (c.changed(title)) 2048 else 1024)
        if ((changed and 0x6000) == 0) dirty = dirty or (if (c.changed(subtitle)) 16384 else 8192)
        if ((0x30000 and changed) == 0) dirty = dirty or (if (c.changedInstance(leading)) 131072 else 65536)
        if ((0x180000 and changed) == 0) dirty = dirty or (if (c.changedInstance(trailing)) 1048576 else 524288)
        if (c.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
            val aligned = scope.align(BaseModifier.EMPTY, UiConstants.BANNER_ALIGN)
            val fadeIn = Transitions.fadeInDefault(null, 3)
            var slideIn = c.rememberedValue()
            val empty = Composer.Empty
            if (slideIn === empty) {
                slideIn = OffsetFunctions(10.toByte())
                c.updateRememberedValue(slideIn)
            }
            val enter = fadeIn.plus(Transitions.slideInWith(slideIn as Function1<*, *>))
            val fadeOut = Transitions.fadeOutDefault(null, 3)
            var slideOut = c.rememberedValue()
            if (slideOut === empty) {
                slideOut = OffsetFunctions(11.toByte())
                c.updateRememberedValue(slideOut)
            }
            UiBasics.animatedVisibility(visible, aligned, enter, fadeOut.plus(Transitions.slideOutWith(slideOut as Function1<*, *>)), null,
                ComposeLambdaOps.composableLambda(826049716, ContentLambdas(colors, trailing, leading, title, subtitle, 3.toByte()), c), c,
                (dirty shr 3 and 0xe) or 0x30d80)
        } else {
            c.skipToGroupEnd()
        }
        val restart = c.endRestartGroup()
        if (restart != null) restart.updateScope(BannerRestart(visible, colors, title, subtitle, leading, trailing, changed))
    }

    /**
     * Compares series with the series named by otherSeriesId to find volume gaps. A load effect
     * keyed on the id and on a refresh counter fetches the other series. A GapReport is derived
     * from both volume lists, and a status effect keyed on the report's target and on the counter
     * runs after that. Because both effects are keyed on refresh, changing its value restarts
     * them. The results show in a lazy list, with optional details and confirmation dialogs.
     */
    fun SeriesGapChecker(series: Series, otherSeriesId: String, onClose: Function0<*>, onOpenBook: Function1<*, *>, c: Composer, changed: Int) {
        val zero = 0
        c.startRestartGroup(1846636852)
        var dirty = if ((changed and 6) == 0) {
            (if (if ((changed and 8) == 0) c.changed(series) else c.changedInstance(series)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) dirty = dirty or (if (c.changed(otherSeriesId)) 32 else 16)
        if ((changed and 0x180) == 0) dirty = dirty or (if (c.changedInstance(onClose)) 256 else 128)
        if ((changed and 0xc00) == 0) dirty = dirty or (if (c.changedInstance(onOpenBook)) 2048 else 1024)
        if (c.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
            val repository = AppUi.appContainer(c.consume(ContextLocals.CONTEXT)).series
            val padding = WindowSizing.horizontalPadding(c.consume(WindowSizing.WINDOW_INFO))
            val empty = Composer.Empty
            var scopeValue = c.rememberedValue()
            if (scopeValue === empty) {
                scopeValue = Effects.createScope(EmptyCoroutineContext, c)
                c.updateRememberedValue(scopeValue)
            }
            val scope = scopeValue as CoroutineScope
            var otherValue = c.rememberedValue()
            // The other series is seeded from the repository's lookup on the first pass only, and
            // the holder is then passed to the load effect.
            if (otherValue === empty) {
                otherValue = mutableStateOf(repository.findSeries(otherSeriesId))
                c.updateRememberedValue(otherValue)
            }
            val otherSeries = otherValue as MutableState<Any?>
            var errorValue = c.rememberedValue()
            if (errorValue === empty) {
                errorValue = mutableStateOf<Any?>(null)
                c.updateRememberedValue(errorValue)
            }
            val error = errorValue as MutableState<Any?>
            var loadingValue = c.rememberedValue()
            if (loadingValue === empty) {
                // loading starts true and status starts as "checking", so the first frame shows a
                // pending state before either effect has run.
                loadingValue = mutableStateOf(true)
                c.updateRememberedValue(loadingValue)
            }
            val loading = loadingValue as MutableState<Any?>
            var initialFlag = c.rememberedValue()
            if (initialFlag === empty) {
                initialFlag = InitialValues(11.toByte())
                c.updateRememberedValue(initialFlag)
            }
            val followProgress = rememberSaveableAuto(arrayOf(), initialFlag as Function0<*>, c, 48) as MutableState<Any?>
            var statusValue = c.rememberedValue()
            if (statusValue === empty) {
                statusValue = mutableStateOf("checking")
                c.updateRememberedValue(statusValue)
            }
            val status = statusValue as MutableState<Any?>
            var messageValue = c.rememberedValue()
            if (messageValue === empty) {
                messageValue = mutableStateOf("")
                c.updateRememberedValue(messageValue)
            }
            val message = messageValue as MutableState<Any?>
            var detailsValue = c.rememberedValue()
            if (detailsValue === empty) {
                detailsValue = mutableStateOf(false)
                c.updateRememberedValue(detailsValue)
            }
            val showDetails = detailsValue as MutableState<Any?>
            var confirmValue = c.rememberedValue()
            if (confirmValue === empty) {
                confirmValue = mutableStateOf(false)
                c.updateRememberedValue(confirmValue)
            }
            val showConfirm = confirmValue as MutableState<Any?>
            var applyingValue = c.rememberedValue()
            if (applyingValue === empty) {
                applyingValue = mutableStateOf(false)
                c.updateRememberedValue(applyingValue)
            }
            val applying = applyingValue as MutableState<Any?>
            var refreshValue = c.rememberedValue()
            if (refreshValue === empty) {
                refreshValue = mutableStateOf(zero)
                c.updateRememberedValue(refreshValue)
            }
            val refresh = refreshValue as MutableState<Any?>
            val refreshCount = (refresh.value as Number).toInt()
            val repositoryChanged = c.changedInstance(repository)
            val idFlags = dirty and 0x70
            val loadChanged = repositoryChanged or (idFlags == 32)
            var load = c.rememberedValue()
            if (loadChanged || load === empty) {
                load = SeriesLoadEffect(loading, error, repository, otherSeriesId, otherSeries, message, null)
                c.updateRememberedValue(load)
            }
            Effects.launchedEffect2(otherSeriesId, refreshCount, load as Function2<*, *, *>, c)
            val other = otherSeries.value as Series?
            val otherVolumes = other?.volumes
            val follow = followProgress.value as Boolean
            // The report is recomputed only when the other series' volumes, the follow flag, this
            // series' volumes or its last-read id change.
            val reportChanged = c.changed(otherVolumes) or c.changed(follow) or c.changed(series.volumes) or c.changed(series.lastReadId)
            var reportValue = c.rememberedValue()
            if (reportChanged || reportValue === empty) {
                reportValue = null
                if (other != null) {
                    // A missing other series, or one without volumes, leaves the report null.
                    val target = if (!other.volumes.isEmpty()) other else null
                    if (target != null) {
                        val useProgress = followProgress.value as Boolean
                        val local = series.volumes
                        val remote = target.volumes
                        val sameSeries = series.key.id == target.key.id
                        val matches = VolumeMatcher.match(local, remote, sameSeries)
                        val matchedLocal = matches.map { it.local.id }.toSet()
                        // A remote volume counts as accounted for when it is matched or is a
                        // candidate for any local volume; only the rest become additional.
                        val matchedRemote = matches.map { it.remote.id }.toMutableSet()
                        val lookup = LookupProcessor(remote)
                        for (volume in local) {
                            for (candidate in VolumeMatcher.candidates(volume, lookup, sameSeries)) {
                                matchedRemote.add(candidate.id)
                            }
                        }
                        val missing = ArrayList<Any?>()
                        val uncertain = ArrayList<Any?>()
                        val unmatched = local.filter { !matchedLocal.contains(it.id) }
                        // Unmatched local volumes are split by their candidates: none means
                        // missing, one or more means uncertain. Example: local volumes 1–5 with
                        // 1–3 matched, 4 having a remote candidate and 5 having none give missing
                        // [5] and uncertain [4].
                        for (volume in unmatched) {
                            if (VolumeMatcher.candidates(volume, lookup, sameSeries).isEmpty()) {
                                missing.add(volume)
                                continue
                            }
                            uncertain.add(volume)
                        }
                        val additional = remote.filter { !matchedRemote.contains(it.id) }
                        val unread = local.filter { !it.read }
                        val lastReadId = series.lastReadId
                        // current is the last-read volume if it is still unread; otherwise it is
                        // the unread volume with the highest rank. If the last-read id points at a
                        // read volume and unread ranks are 2 and 5, current is rank 5. When
                        // following progress, next is the remote volume matched to current;
                        // otherwise, or without such a match, it is the highest-ranked remote
                        // volume.
                        var current: Volume? = null
                        if (lastReadId != null) current = unread.firstOrNull { it.id == lastReadId } as Volume?
                        if (current == null) current = unread.maxByOrNull { it.rank } as Volume?
                        var next: Volume? = if (useProgress && current != null) {
                            (matches.firstOrNull { it.local.id == current.id } as VolumeMatch?)?.remote
                        } else {
                            null
                        }
                        if (next == null) next = remote.maxByOrNull { it.rank } as Volume?
                        val readCount = if (useProgress) matches.count { it.local.read } else 0
                        val inProgressCount = if (useProgress) {
                            matches.count {
                                val match = it
                                !match.certain && match.local.progress > 0 && !match.local.read
                            }
                        } else {
                            0
                        }
                        reportValue = GapReport(matches, missing, uncertain, additional, readCount, inProgressCount, next, local.size, remote.size)
                    }
                }
                c.updateRememberedValue(reportValue)
            }
            val report = reportValue as GapReport?
            val targetId = report?.target?.id
            val refreshKey = (refresh.value as Number).toInt()
            val statusChanged = c.changedInstance(report) or c.changedInstance(repository) or c.changedInstance(other)
            var statusEffect = c.rememberedValue()
            if (statusChanged || statusEffect === empty) {
                statusEffect = GapStatusEffect(report, status, repository, other, message, null)
                c.updateRememberedValue(statusEffect)
            }
            // Keyed on the target id and refresh, so it reruns when a recomputed report points at
            // another volume or after a refresh.
            Effects.launchedEffect2(targetId, refreshKey, statusEffect as Function2<*, *, *>, c)
            val listModifier = Sizing.fillSize(BaseModifier.EMPTY, 1f)
            val contentPadding = Spacing.paddingValuesDefault(padding, padding, 40f, 2)
            val contentChanged = ((dirty and 0x380) == 256) or ((dirty and 0xe) == 4 || (dirty and 8) != 0 && c.changedInstance(series)) or
                c.changedInstance(other) or c.changedInstance(report) or c.changed(followProgress) or c.changedInstance(scope) or
                c.changedInstance(repository) or (idFlags == 32) or ((dirty and 0x1c00) == 2048)
            var content = c.rememberedValue()
            if (contentChanged || content === empty) {
                content = GapListContent(report, onClose, series, other, error, refresh, loading, status, message, showDetails, followProgress,
                    scope, repository, otherSeriesId, onOpenBook, applying, showConfirm)
                c.updateRememberedValue(content)
            }
            UnitsAndLists.lazyColumn(listModifier, null, contentPadding, null, null, null, false, null, content as Function1<*, *>, c, 6, 506)
            // The details dialog lists only sections that have titles; a matched entry reads
            // "local → remote".
            if ((showDetails.value as Boolean) && report != null) {
                c.startReplaceGroup(-1071279701)
                val missingTitles = report.missing.map { (it as Volume).title }
                val uncertainTitles = report.uncertain.map { (it as Volume).title }
                val matchedTitles = report.matches.map {
                    val match = it as VolumeMatch
                    match.local.title + " \u2192 " + match.remote.title
                }
                val additionalTitles = report.additional.map { (it as Volume).title }
                val sections = listOf("Missing" to missingTitles, "Uncertain" to uncertainTitles, "Matched" to matchedTitles,
                    "Additional" to additionalTitles).filter { !(it.second as Collection<*>).isEmpty() }
                var tabValue = c.rememberedValue()
                if (tabValue === empty) {
                    tabValue = mutableStateOf(zero)
                    c.updateRememberedValue(tabValue)
                }
                val tab = tabValue as MutableState<Any?>
                var hide = c.rememberedValue()
                if (hide === empty) {
                    hide = ToggleActions(showDetails, 27.toByte())
                    c.updateRememberedValue(hide)
                }
                ShelfWidgets.ListDialog(hide as Function0<*>, ComposeLambdaOps.composableLambda(-2075105462, ShelfUiLambdas(sections, tab, 1.toByte()), c), c, 54)
                c.endReplaceGroup()
            } else {
                c.startReplaceGroup(-1070138994)
                c.endReplaceGroup()
            }
            if (showConfirm.value as Boolean) {
                c.startReplaceGroup(-1070101980)
                val dialogColor = Palette.DIALOG_BG
                var dismiss = c.rememberedValue()
                if (dismiss === empty) {
                    dismiss = ToggleActions(showConfirm, 28.toByte())
                    c.updateRememberedValue(dismiss)
                }
                Spacing.dialog(dismiss as Function0<*>,
                    ComposeLambdaOps.composableLambda(345298622, SheetContent(repository, followProgress, showConfirm, applying, error, series,
                        otherSeriesId, onOpenBook, scope), c), null,
                    ComposeLambdaOps.composableLambda(-2055334788, DismissContent(showConfirm, 12.toByte()), c), ModifierSupport.DIALOG_DEFAULT,
                    ComposeLambdaOps.composableLambda(786166041,
                        ShelfUiLambdas(report, gapStatusRow(repository, other, status, message, refresh), 2.toByte()), c), null, dialogColor, 0L, 0L, 0L, null, c,
                    1772598, 16020)
                c.endReplaceGroup()
            } else {
                c.startReplaceGroup(-1069508082)
                c.endReplaceGroup()
            }
        } else {
            c.skipToGroupEnd()
        }
        val restart = c.endRestartGroup()
        if (restart != null) restart.updateScope(GapCheckerRestart(series, otherSeriesId, onClose, onOpenBook, changed))
    }

    /**
     * Edits one Rule. A row holds a grouped field dropdown and a remove icon. An operator dropdown
     * follows once a field is chosen, and RuleValueEditor once both field and operator are set.
     * Field options come from RuleCatalog.FIELD_GROUPS, turned into a map from group label to
     * (key, label) pairs and flattened for the option list.
     */
    fun RuleEditor(rule: Rule, onRemove: Function0<*>, c: Composer, changed: Int) {
        c.startRestartGroup(1063874582)
        val dirty = (if (c.changed(rule)) 4 else 2) or changed or (if (c.changedInstance(onRemove)) 32 else 16)
        if (c.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val libraryState = FlowStates.collect(AppUi.appContainer(c.consume(ContextLocals.CONTEXT)).shelves.stateFlow as MutableStateFlow<*>, c)
            val groups = (RuleCatalog.FIELD_GROUPS as List<*>).associate {
                val (label, fields) = it as Pair<*, *>
                (label as String) to (fields as List<*>).map { field -> (field as FieldSpec).key to field.label }
            }
            val base = BaseModifier.EMPTY
            val columnModifier = Sizing.fillWidth(base, 1f)
            val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(6f), Alignment.Start, c, 6)
            val keyHash = c.compositeKeyHashCode.hashCode()
            val localMap = c.currentCompositionLocalMap
            val materialized = UiNodes.materialize(c, columnModifier)
            c.startReusableNode()
            if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
            ComposerSetters.set(c, columnPolicy, UiNodes.SetMeasurePolicy)
            ComposerSetters.set(c, localMap, UiNodes.SetResolvedCompositionLocals)
            ComposerSetters.set(c, keyHash, UiNodes.SetCompositeKeyHash)
            ComposerSetters.updater(c)
            ComposerSetters.set(c, materialized, UiNodes.SetModifier)
            val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, c, 48)
            val rowHash = c.compositeKeyHashCode.hashCode()
            val rowLocalMap = c.currentCompositionLocalMap
            val rowModifier = UiNodes.materialize(c, base)
            c.startReusableNode()
            if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
            ComposerSetters.set(c, rowPolicy, UiNodes.SetMeasurePolicy)
            ComposerSetters.set(c, rowLocalMap, UiNodes.SetResolvedCompositionLocals)
            ComposerSetters.set(c, rowHash, UiNodes.SetCompositeKeyHash)
            ComposerSetters.set(c, rowModifier, UiNodes.SetModifier)
            val allFields = groups.values.flatten()
            val field = rule.field
            val selectedField = if (field.isBlank()) null else field
            val ruleFlags = dirty and 0xe
            var setField = c.rememberedValue()
            val empty = Composer.Empty
            if (ruleFlags == 4 || setField === empty) {
                setField = RuleSetters(rule, 10.toByte())
                c.updateRememberedValue(setField)
            }
            DropdownSelector("Field", allFields, selectedField, setField as Function1<*, *>, LayoutWeight.weight(1f.coerceAtMost(Float.MAX_VALUE), true), groups, c, 6,
                0)
            AppUi.spacer(c, Sizing.width(base, 6f))
            val icon = IconsAndScroll.closeIcon()
            val muted = ColorPalette.MUTED
            val iconSize = Sizing.size(base, 22f)
            var remove = c.rememberedValue()
            if ((dirty and 0x70) == 32 || remove === empty) {
                remove = RemoveAction(onRemove, 3.toByte())
                c.updateRememberedValue(remove)
            }
            IconView.show(icon, "Remove rule", Clicks.clickable(iconSize, false, null, null, remove as Function0<*>, 15), muted, c, 48, 0)
            c.endNode()
            // A blank field hides the condition dropdown and the value editor. The else branches
            // still open groups under their own keys.
            if (!rule.field.isBlank()) {
                c.startReplaceGroup(-304748887)
                val operators = RuleCatalog.operatorsFor(rule.field)
                val operator = rule.operator
                val selectedOperator = if (operator.isBlank()) null else operator
                var setOperator = c.rememberedValue()
                if (ruleFlags == 4 || setOperator === empty) {
                    setOperator = RuleSetters(rule, 11.toByte())
                    c.updateRememberedValue(setOperator)
                }
                DropdownSelector("Condition", operators, selectedOperator, setOperator as Function1<*, *>, Sizing.fillWidth(base, 1f), null, c, 24582, 32)
            } else {
                c.startReplaceGroup(-857160778)
            }
            c.endReplaceGroup()
            if (!rule.field.isBlank() && !rule.operator.isBlank()) {
                c.startReplaceGroup(-304743009)
                RuleValueEditor(rule, libraryState.value as BookLibraryState, c, ruleFlags)
            } else {
                c.startReplaceGroup(-857080426)
            }
            c.endReplaceGroup()
            c.endNode()
        } else {
            c.skipToGroupEnd()
        }
        val restart = c.endRestartGroup()
        if (restart != null) restart.updateScope(RuleEditorLambdas(rule, onRemove, changed, 29.toByte()))
    }

    /**
     * An outlined, rounded chip. The click modifier is added only when onTap is non-null, and
     * onClick becomes null when its defaults bit is set. The border and clip come before the click
     * modifier and the padding comes last, so the padding lies inside the tappable outline.
     */
    fun Chip(text: String, colors: TagColors, onClick: Function0<*>?, c: Composer, changed: Int, defaults: Int) {
        c.startRestartGroup(-1964062758)
        var dirty = (if (c.changed(text)) 4 else 2) or changed or (if (c.changed(colors)) 32 else 16)
        val clickDefault = defaults and 4
        var onTap = onClick
        if (clickDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x180) == 0) {
            dirty = dirty or (if (c.changedInstance(onClick)) 256 else 128)
        }
        if (c.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            if (clickDefault != 0) onTap = null
            val shape = Shapes.ROUNDED
            val base: ViewModifier = BaseModifier.EMPTY
            val modifier = Spacing.padSymmetric(ModifierOps.border(UiBasics.clip(base, shape), 1f, colors.outline, shape)
                .then(if (onTap != null) Clicks.clickable(base, false, null, null, onTap, 15) else base), 10f, 6f)
            val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignment.TopStart, false)
            val keyHash = c.compositeKeyHashCode.hashCode()
            val localMap = c.currentCompositionLocalMap
            val materialized = UiNodes.materialize(c, modifier)
            c.startReusableNode()
            if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
            ComposerSetters.set(c, boxPolicy, UiNodes.SetMeasurePolicy)
            ComposerSetters.set(c, localMap, UiNodes.SetResolvedCompositionLocals)
            ComposerSetters.set(c, keyHash, UiNodes.SetCompositeKeyHash)
            ComposerSetters.updater(c)
            ComposerSetters.set(c, materialized, UiNodes.SetModifier)
            val style = TextStyleSpec.copyOf(StringResources.small, 0L, UnitsAndLists.spDecimal(12.5), FontWeights.CHIP, null, 0L, 0L, null, 16777209)
            Label.text(text, null, colors.content, 0L, 0L, null, 0L, 0, false, 0, 0, style, c, dirty and 0xe, 0, 131066)
            c.endNode()
        } else {
            c.skipToGroupEnd()
        }
        val restart = c.endRestartGroup()
        if (restart != null) restart.updateScope(ChipRestart(text, colors, onTap, changed, defaults, 1.toByte()))
    }

    /**
     * Shows the value input for a rule, chosen from its field and operator. Candidate options are
     * built first: metadata values gathered from each book's JSON for text and list fields, fixed
     * catalogues for file type and read status, and shelves and libraries from the state. Branches
     * are then tried in order: no-value operators, the series and metadata-presence fields,
     * boolean fields, this_period, relative operators, in_between, list operators, and equals or
     * not_equals with options. Anything else gets a plain text input.
     */
    fun RuleValueEditor(rule: Rule, state: BookLibraryState, c: Composer, changed: Int) {
        val valueEnd = rule.valueEndState
        c.startRestartGroup(-1182820144)
        val dirty = (if (c.changed(rule)) 4 else 2) or changed or (if (c.changed(state)) 32 else 16)
        if (c.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val fieldInfo = RuleCatalog.fieldsByKey[rule.field]
            val valueType = fieldInfo?.valueType ?: SmartLibraryValueType.TEXT
            val books = state.books
            val shelves = state.shelves
            // Converting books to JSON is cached and redone only when the books list changes; the
            // conversion uses the shelves read in that pass.
            val booksChanged = c.changed(books)
            var bookJsonValue = c.rememberedValue()
            val empty = Composer.Empty
            if (booksChanged || bookJsonValue === empty) {
                val converted = state.books.map { bookToJson(it, shelves) }
                c.updateRememberedValue(converted)
                bookJsonValue = converted
            }
            val bookJson = bookJsonValue as List<*>
            val options: List<*> = when (rule.field) {
                "language", "seriesName", "contentRating", "publisher", "narrator" -> {
                    val key = rule.field
                    val found = ArrayList<String>()
                    for (book in bookJson) {
                        val metadata = (book as JsonObject)["metadata"] as? JsonObject
                        val primitive = metadata?.get(key) as? JsonPrimitive
                        var content = primitive?.contentOrNull
                        // Blank scalar metadata is skipped. The rest is de-duplicated and sorted,
                        // and each value serves as both key and label, so ["fr", "en", "en"] gives
                        // (en, en) and (fr, fr).
                        if (content != null && content.isBlank()) content = null
                        if (content != null) found.add(content)
                    }
                    found.distinct().sorted().map { it to it }
                }
                "fileType" -> RuleCatalog.FILE_TYPES.map {
                    val upper = it.uppercase(Locale.ROOT)
                    it to upper
                }
                "authors", "tags", "moods", "categories" -> {
                    val key = rule.field
                    val found = ArrayList<String>()
                    for (book in bookJson) {
                        val metadata = (book as JsonObject)["metadata"] as? JsonObject
                        val array = metadata?.get(key) as? JsonArray
                        // List metadata keeps every primitive entry, blank ones included, before
                        // the same distinct-and-sort step.
                        val values = array?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull } ?: emptyList()
                        found.addAll(values)
                    }
                    found.distinct().sorted().map { it to it }
                }
                "readStatus" -> RuleCatalog.READ_STATUSES
                "shelf" -> shelves.map {
                    // A shelf's key is its remote id as text when it has one, and otherwise its
                    // local id.
                    val shelf = it
                    (shelf.remoteId?.toString() ?: shelf.localId) to shelf.name
                }
                "library" -> state.libraryNames.entries.map { (it.key as Number).toLong().toString() to it.value }
                else -> emptyList<Any?>()
            }
            val ruleFlags = dirty and 0xe
            if (RuleCatalog.NO_VALUE_OPERATORS.contains(rule.operator)) {
                c.startReplaceGroup(-1481955600)
                c.endReplaceGroup()
            } else {
                val base = BaseModifier.EMPTY
                if (rule.field == "seriesStatus") {
                    c.startReplaceGroup(1476217022)
                    var selected: String? = null
                    val current = rule.value
                    if (!current.isBlank()) selected = current
                    var setter = c.rememberedValue()
                    if (ruleFlags == 4 || setter === empty) {
                        setter = RuleSetters(rule, 12.toByte())
                        c.updateRememberedValue(setter)
                    }
                    DropdownSelector("Choose", RuleCatalog.SERIES_STATUSES, selected, setter as Function1<*, *>, Sizing.fillWidth(base, 1f), null, c, 24582, 32)
                    c.endReplaceGroup()
                } else if (rule.field == "seriesGaps") {
                    c.startReplaceGroup(1476221692)
                    val current = rule.value
                    val selected = if (current.isBlank()) null else current
                    var setter = c.rememberedValue()
                    if (ruleFlags == 4 || setter === empty) {
                        setter = RuleSetters(rule, 2.toByte())
                        c.updateRememberedValue(setter)
                    }
                    DropdownSelector("Choose", RuleCatalog.SERIES_GAP_OPTIONS, selected, setter as Function1<*, *>, Sizing.fillWidth(base, 1f), null, c, 24582, 32)
                    c.endReplaceGroup()
                } else if (rule.field == "seriesPosition") {
                    c.startReplaceGroup(1476226432)
                    val current = rule.value
                    val selected = if (current.isBlank()) null else current
                    var setter = c.rememberedValue()
                    if (ruleFlags == 4 || setter === empty) {
                        setter = RuleSetters(rule, 3.toByte())
                        c.updateRememberedValue(setter)
                    }
                    DropdownSelector("Choose", RuleCatalog.SERIES_POSITIONS, selected, setter as Function1<*, *>, Sizing.fillWidth(base, 1f), null, c, 24582, 32)
                    c.endReplaceGroup()
                } else if (rule.field == "metadataPresence") {
                    c.startReplaceGroup(1476231370)
                    val current = rule.value
                    val selected = if (current.isBlank()) null else current
                    var setter = c.rememberedValue()
                    if (ruleFlags == 4 || setter === empty) {
                        setter = RuleSetters(rule, 4.toByte())
                        c.updateRememberedValue(setter)
                    }
                    DropdownSelector("Choose a field", RuleCatalog.METADATA_FIELDS, selected, setter as Function1<*, *>, Sizing.fillWidth(base, 1f), null, c, 24582,
                        32)
                    c.endReplaceGroup()
                } else if (valueType == SmartLibraryValueType.BOOLEAN) {
                    c.startReplaceGroup(1476236679)
                    // A blank value shows "true" as selected, which matches ruleValuePrimitive
                    // writing blank boolean text as true.
                    var selected = "true"
                    val choices = listOf("true", "false")
                    val current = rule.value
                    if (!current.isBlank()) selected = current
                    var labels = c.rememberedValue()
                    if (labels === empty) {
                        labels = OptionLabels(28.toByte())
                        c.updateRememberedValue(labels)
                    }
                    var setter = c.rememberedValue()
                    if (ruleFlags == 4 || setter === empty) {
                        setter = RuleSetters(rule, 5.toByte())
                        c.updateRememberedValue(setter)
                    }
                    FormWidgets.SegmentedChoice(choices, selected, labels as Function1<*, *>, setter as Function1<*, *>, null, null, c, 390, 48)
                    c.endReplaceGroup()
                } else if (rule.operator == "this_period") {
                    c.startReplaceGroup(1476241753)
                    val current = rule.value
                    val selected = if (current.isBlank()) null else current
                    var setter = c.rememberedValue()
                    if (ruleFlags == 4 || setter === empty) {
                        setter = RuleSetters(rule, 6.toByte())
                        c.updateRememberedValue(setter)
                    }
                    DropdownSelector("Period", RuleCatalog.PERIODS, selected, setter as Function1<*, *>, Sizing.fillWidth(base, 1f), null, c, 24582, 32)
                    c.endReplaceGroup()
                } else if (RuleCatalog.RELATIVE_OPERATORS.contains(rule.operator)) {
                    c.startReplaceGroup(1476246979)
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(8f), Alignment.Top, c, 6)
                    val rowHash = c.compositeKeyHashCode.hashCode()
                    val rowLocalMap = c.currentCompositionLocalMap
                    val rowModifier = UiNodes.materialize(c, base)
                    c.startReusableNode()
                    if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
                    ComposerSetters.set(c, rowPolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(c, rowLocalMap, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(c, rowHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.set(c, rowModifier, UiNodes.SetModifier)
                    val amount = rule.value
                    var setAmount = c.rememberedValue()
                    if (ruleFlags == 4 || setAmount === empty) {
                        setAmount = RuleSetters(rule, 7.toByte())
                        c.updateRememberedValue(setAmount)
                    }
                    ShelfWidgets.TextInput(6, 48, c, RowWeights.equalShare(), "Amount", amount, setAmount as Function1<*, *>, false, false)
                    val unit = valueEnd.value as String
                    // A blank unit displays as "days", the same default that ruleGroupToJson
                    // writes.
                    val selectedUnit = if (unit.isBlank()) "days" else unit
                    var setUnit = c.rememberedValue()
                    if (ruleFlags == 4 || setUnit === empty) {
                        setUnit = RuleSetters(rule, 8.toByte())
                        c.updateRememberedValue(setUnit)
                    }
                    DropdownSelector("Unit", RuleCatalog.TIME_UNITS, selectedUnit, setUnit as Function1<*, *>, RowWeights.equalShare(), null, c, 6, 32)
                    c.endNode()
                    c.endReplaceGroup()
                } else if (rule.operator == "in_between") {
                    c.startReplaceGroup(1476257045)
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(8f), Alignment.Top, c, 6)
                    val rowHash = c.compositeKeyHashCode.hashCode()
                    val rowLocalMap = c.currentCompositionLocalMap
                    val rowModifier = UiNodes.materialize(c, base)
                    c.startReusableNode()
                    if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
                    ComposerSetters.set(c, rowPolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(c, rowLocalMap, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(c, rowHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.set(c, rowModifier, UiNodes.SetModifier)
                    // Date fields add the YYYY-MM-DD hint to both labels; other types show plain
                    // "From" and "To".
                    val hint = if (valueType == SmartLibraryValueType.DATE) " (YYYY-MM-DD)" else ""
                    val fromLabel = "From".plus(hint)
                    val start = rule.valueStartState.value as String
                    var setStart = c.rememberedValue()
                    if (ruleFlags == 4 || setStart === empty) {
                        setStart = RuleSetters(rule, 9.toByte())
                        c.updateRememberedValue(setStart)
                    }
                    ShelfWidgets.TextInput(0, 48, c, RowWeights.equalShare(), fromLabel, start, setStart as Function1<*, *>, false, false)
                    val toLabel = "To".plus(hint)
                    val end = valueEnd.value as String
                    var setEnd = c.rememberedValue()
                    if (ruleFlags == 4 || setEnd === empty) {
                        setEnd = RuleSetters(rule, 13.toByte())
                        c.updateRememberedValue(setEnd)
                    }
                    ShelfWidgets.TextInput(0, 48, c, RowWeights.equalShare(), toLabel, end, setEnd as Function1<*, *>, false, false)
                    c.endNode()
                    c.endReplaceGroup()
                } else if (RuleCatalog.LIST_OPERATORS.contains(rule.operator)) {
                    c.startReplaceGroup(1476268569)
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(6f), Alignment.Start, c, 6)
                    val columnHash = c.compositeKeyHashCode.hashCode()
                    val columnLocalMap = c.currentCompositionLocalMap
                    val columnModifier = UiNodes.materialize(c, base)
                    c.startReusableNode()
                    if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
                    ComposerSetters.set(c, columnPolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(c, columnLocalMap, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(c, columnHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.set(c, columnModifier, UiNodes.SetModifier)
                    val chips = ComposeLambdaOps.composableLambda(-18833376, ShelfUiLambdas(rule, options, 0.toByte()), c)
                    FormWidgets.FlowRow(null, 6f, chips, c, 432, 1)
                    // With known options, the control offers only those whose key is not yet in
                    // rule.values. With no options, a free-text draft and an Add chip are shown
                    // instead.
                    if (!options.isEmpty()) {
                        c.startReplaceGroup(-1356682699)
                        val remaining = options.filter { !rule.values.contains((it as Pair<*, *>).first) }
                        var addValue = c.rememberedValue()
                        if (ruleFlags == 4 || addValue === empty) {
                            addValue = RuleSetters(rule, 14.toByte())
                            c.updateRememberedValue(addValue)
                        }
                        DropdownSelector("Add a value", remaining, null, addValue as Function1<*, *>, Sizing.fillWidth(base, 1f), null, c, 24966, 32)
                        c.endReplaceGroup()
                    } else {
                        c.startReplaceGroup(892650870)
                        // The draft text is remembered without a key, so it survives
                        // recompositions of this editor. The Add action receives the rule and the
                        // draft holder itself.
                        var draftValue = c.rememberedValue()
                        if (draftValue === empty) {
                            draftValue = mutableStateOf("")
                            c.updateRememberedValue(draftValue)
                        }
                        val draft = draftValue as MutableState<Any?>
                        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, c, 48)
                        val rowHash = c.compositeKeyHashCode.hashCode()
                        val rowLocalMap = c.currentCompositionLocalMap
                        val rowModifier = UiNodes.materialize(c, base)
                        c.startReusableNode()
                        if (c.inserting) c.createNode(UiNode.FACTORY) else c.useNode()
                        ComposerSetters.set(c, rowPolicy, UiNodes.SetMeasurePolicy)
                        ComposerSetters.set(c, rowLocalMap, UiNodes.SetResolvedCompositionLocals)
                        ComposerSetters.set(c, rowHash, UiNodes.SetCompositeKeyHash)
                        ComposerSetters.set(c, rowModifier, UiNodes.SetModifier)
                        val text = draft.value as String
                        var setDraft = c.rememberedValue()
                        if (setDraft === empty) {
                            setDraft = StateSetters(draft, 21.toByte())
                            c.updateRememberedValue(setDraft)
                        }
                        val weight = LayoutWeight.weight(1f.coerceAtMost(Float.MAX_VALUE), true)
                        ShelfWidgets.TextInput(390, 48, c, weight, "Value", text, setDraft as Function1<*, *>, false, false)
                        AppUi.spacer(c, Sizing.width(base, 6f))
                        var add = c.rememberedValue()
                        if (ruleFlags == 4 || add === empty) {
                            add = PairActions(rule, draft, 22.toByte())
                            c.updateRememberedValue(add)
                        }
                        AppComponentsKt.filterChip("Add", add as Function0<Unit>, null, null, false, false, c, 6, 60)
                        c.endNode()
                        c.endReplaceGroup()
                    }
                    c.endNode()
                    c.endReplaceGroup()
                } else if (!options.isEmpty() && setOf("equals", "not_equals").contains(rule.operator)) {
                    // equals and not_equals get a dropdown only when options exist. A field with
                    // no known values falls through to the text input below.
                    c.startReplaceGroup(1476296434)
                    val current = rule.value
                    val selected = if (current.isBlank()) null else current
                    var setter = c.rememberedValue()
                    if (ruleFlags == 4 || setter === empty) {
                        setter = RuleSetters(rule, 0.toByte())
                        c.updateRememberedValue(setter)
                    }
                    DropdownSelector("Choose", options, selected, setter as Function1<*, *>, Sizing.fillWidth(base, 1f), null, c, 24582, 32)
                    c.endReplaceGroup()
                } else {
                    c.startReplaceGroup(1476300214)
                    val ordinal = valueType.ordinal
                    // Ordinals 1 and 2 label the input "Number", ordinal 3 gets the date label,
                    // and any other gets "Value".
                    val label = if (ordinal != 1 && ordinal != 2) (if (ordinal != 3) "Value" else "Date (YYYY-MM-DD)") else "Number"
                    val current = rule.value
                    var setter = c.rememberedValue()
                    if (ruleFlags == 4 || setter === empty) {
                        setter = RuleSetters(rule, 1.toByte())
                        c.updateRememberedValue(setter)
                    }
                    ShelfWidgets.TextInput(3072, 48, c, Sizing.fillWidth(base, 1f), label, current, setter as Function1<*, *>, false, false)
                    c.endReplaceGroup()
                }
            }
        } else {
            c.skipToGroupEnd()
        }
        val restart = c.endRestartGroup()
        if (restart != null) restart.updateScope(RuleEditorLambdas(rule, state, changed, 28.toByte()))
    }

    /**
     * Creates the animation once and keeps it. An AnimatorUpdate built from initial, target and
     * spec is handed to Effects.sideEffect and is rebuilt only when the spec instance changes. A
     * disposable effect keyed on the animation runs AnimatorDispose with the owner.
     */
    fun rememberFloatAnimation(owner: AnimationOwner, initial: Float, target: Float, spec: AnimationSpecHolder, c: Composer): FloatAnimation {
        val initialValue: Float? = initial
        val targetValue: Float? = target
        var animationValue = c.rememberedValue()
        val empty = Composer.Empty
        if (animationValue === empty) {
            animationValue = FloatAnimation(owner, initialValue, targetValue, spec)
            c.updateRememberedValue(animationValue)
        }
        val animation = animationValue as FloatAnimation
        val specChanged = c.changedInstance(spec)
        var update = c.rememberedValue()
        if (specChanged || update === empty) {
            update = AnimatorUpdate(initialValue, animation, targetValue, spec, 7.toByte())
            c.updateRememberedValue(update)
        }
        Effects.sideEffect(update as Function0<*>, c)
        val ownerChanged = c.changedInstance(owner)
        var dispose = c.rememberedValue()
        if (ownerChanged || dispose === empty) {
            dispose = AnimatorDispose(owner, animation, 3.toByte())
            c.updateRememberedValue(dispose)
        }
        Effects.disposableEffect(animation, dispose as Function1<*, *>, c)
        return animation
    }

    // The members the Java callers reach under these names.
    @JvmStatic
    fun seriesRow(series: Series, modifier: ViewModifier, c: Composer, changed: Int) = SeriesTile(series, modifier, c, changed)

    /**
     * Passes all arguments unchanged to RememberHelpers.rememberSaveable.
     */
    @JvmStatic
    fun rememberSaved(inputs: Array<Any>, init: Function0<*>, c: androidx.compose.runtime.Composer, changed: Int): Any =
        RememberHelpers.rememberSaveable(inputs, init, c, changed)

    /**
     * Delegates to TextBreaks.loadedEmoji.
     */
    @JvmStatic
    fun getEmojiCompatOrNull(): EmojiSupport? = TextBreaks.loadedEmoji()

    /**
     * Forwards with the arguments swapped, because TextBreaks.following takes the text first and
     * the index second.
     */
    @JvmStatic
    fun nextCodePointOffset(index: Int, text: String): Int = TextBreaks.following(text, index)
}
