package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.sync.Mutex

/** A one-component animation vector (the seek fraction and its velocity). */
class FloatVector(@JvmField var value: Float) {
    fun size(): Int = 1
    operator fun get(index: Int): Float = value
    fun set(v: Float, index: Int) { value = v }
    fun put(v: Float, index: Int) { value = v }
}

/** The transition a seekable state drives: its target and its play time. */
class SeekTransition {
    var targetState: Any? = null
    var playTimeNanos: Long = 0L
    var finished: Boolean = false
    fun setTarget(value: Any?) { targetState = value; finished = false }
    fun setPlayTime(nanos: Long) { playTimeNanos = nanos }
    fun onFinished() { finished = true }
}

/** The running part of a seek animation: from startFraction to 1 within remainingNanos. */
class SeekAnimationData {
    fun interface Spec {
        fun velocityAt(playTimeNanos: Long, start: FloatVector, target: FloatVector, velocity: FloatVector): FloatVector
    }
    var spec: Spec? = null
    var playTimeNanos: Long = 0L
    val startVector: FloatVector = FloatVector(0f)
    var velocity: FloatVector? = null
    var durationNanos: Long = 0L
    var isComplete: Boolean = false
    var startFraction: Float = 0f
    var remainingNanos: Long = 0L
}

/** State of a transition that can be seeked (fraction 0..1) and animated to its target. */
class SeekAnimationState(initial: Any?) {
    class Fraction(@JvmField var v: Float) { fun read(): Float = v }

    val currentValue: MutableState<Any?> = mutableStateOf(initial)
    val settledTarget: MutableState<Any?> = mutableStateOf(initial)
    var initialValue: Any? = initial
    val mutex = Mutex()
    var lockedTarget: Any? = initial
    var lastFrameNanos: Long = Long.MIN_VALUE
    val fraction = Fraction(0f)
    var seekAnimation: SeekAnimationData? = null
    var totalDurationNanos: Long = 0L
    val frameCallback: (Long) -> Unit = { lastFrameNanos = it }

    fun resetAnimation() { seekAnimation = null; lastFrameNanos = Long.MIN_VALUE }
    fun setFraction(value: Float) { fraction.v = value }
    fun updateState(value: Any?) { initialValue = value }
    suspend fun awaitNextFrame() { withFrameNanos { lastFrameNanos = it } }
    // composition of the new target happens within one frame
    suspend fun awaitComposition() { withFrameNanos { } ; lockedTarget = currentValue.value }

    /** Advances the fraction each frame until the running animation completes. */
    suspend fun runAnimation() {
        val anim = seekAnimation ?: return
        while (!anim.isComplete) {
            withFrameNanos { now ->
                val last = lastFrameNanos
                lastFrameNanos = now
                if (last != Long.MIN_VALUE) anim.playTimeNanos += now - last
                val t = if (anim.remainingNanos <= 0L) 1f else (anim.playTimeNanos.toFloat() / anim.remainingNanos).coerceAtMost(1f)
                fraction.v = anim.startFraction + (1f - anim.startFraction) * t
                if (t >= 1f) anim.isComplete = true
            }
        }
        seekAnimation = null
    }

    fun awaitSettle() { settledTarget.value = currentValue.value }

    companion object {
        @JvmField val defaultVelocity = FloatVector(0f)
        @JvmField val targetVector = FloatVector(1f)
    }
}

/** Coil's memory cache setup: the size in bytes, its key policy and the strong LRU part. */
class MemoryCacheConfig {
    var maxSize: Long = 0L
    var policy: Any? = null
    var lruCache: BoundedLruCache? = null
}

class BoundedLruCache {
    var owner: Any? = null
    var map: LinkedHashMap<Any?, Any?> = LinkedHashMap(0, 0.75f, true)
    var maxSize: Long = 0L

    fun put(key: Any?, value: Any?) {
        map[key] = value
        // least recently used entries go first once the count exceeds the bound
        while (map.size > maxSize && map.isNotEmpty()) map.remove(map.keys.first())
    }
    fun get(key: Any?): Any? = map[key]
}

class MemoryCacheImpl(val config: MemoryCacheConfig, val policy: Any?) {
    fun get(key: Any?): Any? = config.lruCache?.get(key)
    fun set(key: Any?, value: Any?) { config.lruCache?.put(key, value) }
}
