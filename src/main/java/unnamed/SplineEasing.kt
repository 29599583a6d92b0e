/*
 * Animates a vector of floats across keyframed times in milliseconds, taking nanoseconds in
 * valueAt and interpolate. findIndex finds the key segment for a time and timeOf turns a time
 * inside it into eased seconds or an eased fraction. valueAt then blends the neighbouring keyframe
 * values linearly or, when a spline of arcs is in place, reads positions from the arcs. prepare
 * allocates the result vectors on first use and rebuilds the arcs when the endpoints change, and
 * interpolate yields velocity from the arcs or by a one-millisecond difference over valueAt.
 */
package unnamed

import kotlin.math.min

/**
 * table holds key times in milliseconds and must be sorted ascending for findIndex; keyframes maps
 * such a time to its Keyframe, if any.
 */
class SplineEasing(
    val table: MutableIntList,
    val keyframes: Frame,
    duration: Int,
    val defaultInterpolator: Easing
) : TimedAnimation {
    /**
     * Created by prepare; valueAt returns cachedBase and interpolate returns output, so each call
     * overwrites the vector handed back by the previous one.
     */
    var cachedBase: AnimVector? = null
    var output: AnimVector? = null
    /**
     * Endpoints the current arcs were built from.
     */
    var lastFrom: AnimVector? = null
    var lastTo: AnimVector? = null

    /**
     * Stored as a Short, so a value above 32767 wraps negative and interpolate then returns oj3 at
     * once.
     */
    @JvmField
    val duration = duration.toShort()

    var keyIndexes = SplineDefaults.EMPTY_INTS
    var times = SplineDefaults.EMPTY_FLOATS
    /**
     * outputX receives arc positions for valueAt and outputY arc slopes for interpolate.
     */
    var outputX = times
    var outputY = times
    var spline = SplineDefaults.EMPTY_SPLINE

    /**
     * Returns the index of the key at or before i: table [0, 100, 300] with i = 150 ends with low
     * 3, mid -3 and returns 1; i = 100 hits index 1 exactly; a time below the first key returns
     * -1.
     */
    fun findIndex(i: Int): Int {
        val a = table
        var high = a.size
        var low = 0
        if (high > 0) {
            high--
            var mid = 0
            // Binary search over the key times; a miss gives -(insertion point + 1)
            while (true) {
                if (low > high) {
                    low++
                    mid = -low
                    break
                }
                mid = (low + high) ushr 1
                val key = a.content[mid]
                if (key < i) {
                    low = mid + 1
                    continue
                }
                // key equals i here, so mid is the exact hit.
                if (key <= i) break
                high = mid - 1
            }
            if (mid < -1) return -(mid + 2)
            return mid
        }
        // An empty table has no segment, so an illegal state is reported.
        ErrorReporter.illegalState("")
        return 0
    }

    /**
     * Example: table [0, 100, 300], i = 1, i1 = 150 and a linear easing give fraction 0.25, eased
     * time 150 ms and result 0.15; with z set it returns 0.25.
     */
    fun timeOf(i: Int, i1: Int, z: Boolean): Float {
        // At or past the last key there is no next key to ease toward, so the time passes through
        // unchanged.
        val time = if (i >= table.size - 1) (i1.toFloat())
        else {
            val a1 = table.get(i)
            val a2 = table.get(i + 1)

            if (i1 == a1) a1.toFloat()
            else {
                val i2 = a2 - a1
                // The easing comes from the keyframe at the segment start, else
                // defaultInterpolator.
                val un = keyframes.get(a1) as Keyframe?

                val b = un?.easing ?: defaultInterpolator

                val f = i2.toFloat()
                val a3 = b.transform((i1 - a1) / f)

                // the raw eased fraction is wanted as is
                if (z) return a3 else (f * a3 + a1)
            }
        }
        return time / 1000f
    }

    /**
     * Must run before cachedBase, output or the arcs are read; valueAt and interpolate both call
     * it first.
     */
    fun prepare(
        q: AnimVector,
        r: AnimVector,
        oj1: AnimVector
    ) {
        val isSpline = spline !== SplineDefaults.EMPTY_SPLINE
        // First call only: allocate the result vectors and convert key times to seconds.
        if (cachedBase == null) {
            cachedBase = q.newVector()
            output = oj1.newVector()

            val b = table.size
            times = FloatArray(b) { table.get(it) / 1000f }

            val b2 = table.size
            keyIndexes = IntArray(b2) {
                keyframes.get(table.get(it)) as Keyframe?
                0
            }
        }
        // Arcs are rebuilt only when a spline is already in place and from or to differ, by ==,
        // from the ones it was built with.
        if (!isSpline || (spline !== SplineDefaults.EMPTY_SPLINE && lastFrom == q && lastTo == r)) return

        lastFrom = q
        lastTo = r

        // Arcs take components in x/y pairs, so the count is padded to even: size 3 gives i2 = 4.
        val i = q.size() % 2

        val i2 = i + q.size()
        outputX = FloatArray(i2)
        outputY = FloatArray(i2)

        val b = table.size
        // One point per key: a key at 0 or at duration without a keyframe takes from or to, and
        // every other key must have a Keyframe or un!! throws.
        val fs = Array(b) {
            val a1 = table.get(it)
            val un = keyframes.get(a1) as Keyframe?
            if (a1 == 0 && un == null) FloatArray(i2) { q.get(it) }
            else if (a1 == duration.toInt() && un == null) FloatArray(i2) { r.get(it) }
            else {
                val a2 = un!!.value
                FloatArray(i2) { a2.get(it) }
            }
        }

        spline = ArcCurve(keyIndexes, times, fs)
    }

    override fun interpolate(
        l: Long,
        oj1: AnimVector,
        oj2: AnimVector,
        oj3: AnimVector
    ): AnimVector {
        // Nanoseconds to milliseconds, then clamped to [0, duration].
        val t = l / 1000000L
        val a = SplineDefaults.EMPTY_INTS

        val l2 = duration.toLong()
        val min = min(if (t >= 0) t else 0, l2)
        if (min < 0) return oj3
        else prepare(oj1, oj2, oj3)

        val p = output!!
        if (spline !== SplineDefaults.EMPTY_SPLINE) {
            val i = min.toInt()
            // The eased time is raised to the first arc's start, and end becomes the smaller of it
            // and the last arc's end.
            var time = timeOf(findIndex(i), i, false)
            val slopes = outputY
            val a1 = spline.arcs as Array<Array<Arc>>
            val start = a1[0][0].startTime
            var end = a1[a1.size - 1][0].endTime
            if (time < start) time = start
            if (!(time > end)) end = time

            val length = slopes.size
            var found = false
            // Rows are key segments and columns component pairs; the first row with an arc ending
            // at or after that time supplies the slopes, linear arcs giving centerX/centerY
            // directly.
            for (row in a1.indices) {
                var j = 0
                var k = 0
                while (j < length - 1) {
                    val go1 = a1[row][k]
                    if (end <= go1.endTime) {
                        if (go1.linear) {
                            slopes[j] = go1.centerX
                            slopes[j + 1] = go1.centerY
                        } else {
                            go1.setTime(end)
                            slopes[j] = go1.velocityX()
                            slopes[j + 1] = go1.velocityY()
                        }
                        found = true
                    }
                    j += 2
                    k++
                }
                if (found) break
            }

            for (j in slopes.indices) p.set(slopes[j], j)
            return p
        }

        // Without a spline, velocity is a 1 ms difference scaled to per second: 2.0 a millisecond
        // earlier and 2.5 now give (2.0 - 2.5) * 1000 = -500.
        valueAt((min - 1) * 1000000L, oj1, oj2, oj3).let {
            // Copied first because the second valueAt call may write into the same cachedBase
            // vector.
            val prev = FloatArray(it.size()) { j -> it.get(j) }
            val c = valueAt(min * 1000000L, oj1, oj2, oj3)
            for (j in 0..<prev.size) p.set((prev[j] - c.get(j)) * 1000, j)
        }

        return p
    }

    override fun getStartTime(): Int = 0

    override fun getDuration(): Int = duration.toInt()

    override fun valueAt(
        l: Long,
        oj1: AnimVector,
        oj2: AnimVector,
        oj3: AnimVector
    ): AnimVector {
        val t = l / 1000000L
        val a = SplineDefaults.EMPTY_INTS

        val min = min(
            if (t >= 0) t else 0, duration.toLong()
        ).toInt()
        // An exact keyframe hit wins, even at 0 or at duration.
        val un = keyframes.get(min) as Keyframe?

        if (un != null) return un.value
        if (min >= duration) return oj2
        if (min <= 0) return oj1

        prepare(oj1, oj2, oj3)
        val o = cachedBase!!

        val isSpline = spline !== SplineDefaults.EMPTY_SPLINE
        if (!isSpline) {
            // Blends the segment's two key values, defaulting to oj1 and oj2: fraction 0.25 from 0
            // to 8 gives 2.
            val i = findIndex(min)
            val f = timeOf(i, min, true)

            val a = table.get(i)
            val a1 = table.get(i + 1)
            val un1 = keyframes.get(a) as Keyframe?
            val un2 = keyframes.get(a1) as Keyframe?

            val from = un1?.value ?: oj1
            val to = un2?.value ?: oj2

            val b = o.size()
            for (j in 0..<b) {
                val a2 = from.get(j)
                o.set((1 - f) * a2 + f * to.get(j), j)
            }
        } else {
            val timeOf = timeOf(findIndex(min), min, false)
            val s = outputX

            val a1 = spline.arcs as Array<Array<Arc>>
            var last = a1.size - 1

            var x1 = a1[0][0].startTime
            val x2 = a1[last][0].endTime

            val length = s.size

            if (timeOf < x1 || timeOf > x2) {
                // Outside the arcs: extend linearly from the nearest end
                if (timeOf > x2) {
                    // Past the end, extrapolate from the last row at its end time; before the
                    // start, from row 0 at its start.
                    x1 = x2
                } else {
                    last = 0
                }

                // f is the time beyond that end in seconds; each component is its boundary
                // position plus slope times f.
                val f = timeOf - x1
                var j2 = 0
                var x = 0
                while (j2 < length - 1) {
                    val go1 = a1[last][x]

                    val p = go1.linear
                    val r = go1.centerY
                    val q = go1.centerX

                    if (p) {
                        val start = go1.startTime
                        val k = go1.timeScale
                        val e = go1.startX
                        s[j2] = q * f + FloatMath.blend(go1.endX, e, (x1 - start) * k, e)
                        val d = go1.startY
                        s[j2 + 1] = r * f + FloatMath.blend(go1.endY, d, (x1 - start) * k, d)
                    } else {
                        // Curved arcs give the boundary position as radius times sine or cosine
                        // plus center, then add velocity times f.
                        go1.setTime(x1)
                        val d = go1.radiusX * go1.sinAngle + q
                        s[j2] = go1.velocityX() * f + d
                        val f1 = go1.radiusY * go1.cosAngle + r
                        s[j2 + 1] = go1.velocityY() * f + f1
                    }
                    j2 += 2
                    x++
                }
            } else {
                var found = false
                // The first row with an arc ending at or after the time gives positions: linear
                // arcs blend start and end by scaled elapsed time, curved ones evaluate the arc
                // there.
                for (i in a1.indices) {
                    var x = 0
                    var y = 0

                    while (x < length - 1) {
                        val go1 = a1[i][y]
                        if (timeOf <= go1.endTime) {
                            if (go1.linear) {
                                val start = go1.startTime
                                val k = go1.timeScale
                                val e = go1.startX
                                s[x] = FloatMath.blend(go1.endX, e, (timeOf - start) * k, e)
                                val v = go1.startY
                                s[x + 1] = FloatMath.blend(go1.endY, v, (timeOf - start) * k, v)
                            } else {
                                go1.setTime(timeOf)
                                val q = go1.centerX
                                s[x] = go1.radiusX * go1.sinAngle + q
                                val r = go1.centerY
                                s[x + 1] = go1.radiusY * go1.cosAngle + r
                            }
                            found = true
                        }
                        x += 2
                        y++
                    }
                    if (found) break
                }
            }

            // Results land in cachedBase, the same object on every call.
            for (j in s.indices) o.set(s[j], j)
        }

        return o
    }
}
