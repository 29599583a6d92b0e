/*
 * Two-argument function whose behaviour is fixed by kind: kind 0 reads both arguments as IntSize
 * and returns a spring spec with stiffness 400, while any other kind reports whether both
 * enter/exit states are PostExit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.animation.EnterExitState as ExitState
import androidx.compose.animation.core.spring as springSpec
import androidx.compose.ui.unit.IntSize as Assertions

import kotlin.jvm.internal.Lambda

class ValueCompareLambda(arity: Int, kind: Byte) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {
    val kind = kind
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind.toInt()) {
        0 -> {
            (p1 as Assertions).raw
            (p2 as Assertions).raw
            ThresholdDefaults.thresholds
            // the threshold packs x = 1 and y = 1 into one long
            springSpec(stiffness = 400f, visibilityThreshold = Assertions(4294967297L))
        }
        else -> {
            val previous = p1 as ExitState
            val current = p2 as ExitState
            previous == current && current == ExitState.PostExit
        }
    }

    companion object {
        /**
         * Shared instances for kinds 0 and 1, exposed to Java as static fields.
         */
        @JvmField
        val FirstInstance = ValueCompareLambda(2, 0)
        @JvmField
        val SecondInstance = ValueCompareLambda(2, 1)
    }
}
