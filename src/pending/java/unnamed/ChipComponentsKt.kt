/*
 * Draws a two-part toggle control. FilterChip works out change flags, remembers an interaction
 * source, builds a sized and optionally clickable modifier, then passes everything to ChipContent.
 * ChipContent draws a bordered, filled track Box that contains a thumb Box, with colors picked
 * from PackedSwitchColors by enabled and selected. After endRestartGroup, each function registers
 * a lambda that calls it again with the same arguments when its scope recomposes.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@JvmField
val horizontalPadding: Float = x45.o

@JvmField
val iconSize: Float = x45.v

@JvmField
val chipSpacing: Float = x45.u

@JvmField
val chipWidth: Float = x45.r

@JvmField
val emptyModifier = hv4(0)

/**
 * Computed once when this file's properties are initialised, from the x45 values read above. It
 * equals half the difference between chipWidth and horizontalPadding.
 */
@JvmField
val centerInset: Float = (chipWidth - horizontalPadding) / 2.0f

fun FilterChip(
    selected: Boolean,
    onClick: ((Boolean) -> Unit)?,
    modifier: Modifier?,
    enabled: Boolean,
    colors: PackedSwitchColors,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(-263339167)
    // Each parameter owns a group of bits in changed. When the caller left the bits for selected
    // unset, the composer is asked, and 4 (changed) or 2 (same) is ORed in.
    val selectedDirty: Int = if ((changed and 6) == 0) {
        (if (composer.changed(selected)) 4 else 2) or changed
    } else {
        changed
    }
    // onClick is checked with changedInstance, which compares by identity, and contributes 32 or
    // 16.
    var dirty = (if ((changed and 0x30) == 0) selectedDirty or (if (composer.changedInstance(onClick)) 32 else 16) else selectedDirty) or 0xd80
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changed(enabled)) 16384 else 8192)
    }
    val finalDirty = (if ((0x30000 and changed) == 0) dirty or (if (composer.changed(colors)) 131072 else 65536) else dirty) or 0x180000
    val resolvedModifier: Modifier?
    if (composer.shouldExecute(finalDirty and 1, (0x92493 and finalDirty) != 599186)) {
        composer.startDefaults()
        var toggleModifier: Modifier = Modifier
        // When the caller marks the defaults as already applied and they are still valid, the
        // defaults group is skipped and the passed modifier is kept.
        if ((changed and 1) != 0 && !composer.defaultsInvalid) {
            composer.skipToGroupEnd()
            resolvedModifier = modifier
        } else {
            resolvedModifier = toggleModifier
        }
        composer.endDefaults()
        composer.startReplaceGroup(1768604058)
        // Remembered so that the same instance survives recomposition. It is shared by the click
        // modifier below and by ChipContent.
        var remembered = composer.rememberedValue()
        if (remembered === Composer.Empty) {
            remembered = MutableInteractionSource()
            composer.updateRememberedValue(remembered)
        }
        val interactionSource = remembered as MutableInteractionSource
        composer.endReplaceGroup()
        // With a null onClick, toggleModifier stays the empty Modifier and adds nothing to the
        // chain.
        if (onClick != null) {
            bf2.a
            toggleModifier = jx5.Q(selected, interactionSource, enabled, RoleValue(2), onClick)
        }
        val sizedModifier = et4.q(resolvedModifier!!.d(toggleModifier)).d(dt4(chipSpacing, chipWidth, chipSpacing, chipWidth, false))
        val shape = sq4.a(x45.m, composer)
        // Repacks the flags into ChipContent's parameter order. Shifting left by 3 moves the bits
        // of selected from 0x6 to 0x30. Shifting right by 6 moves enabled from 0x6000 to 0x180 and
        // colors from 0x30000 to 0xc00, where ChipContent reads them.
        val shiftedUp = finalDirty shl 3
        val shiftedDown = finalDirty shr 6
        ChipContent(sizedModifier, selected, enabled, colors, interactionSource, shape, composer,
            (shiftedDown and 0x1c00) or ((shiftedUp and 0x70) or (shiftedDown and 0x380)) or (shiftedUp and 0xe000))
    } else {
        composer.skipToGroupEnd()
        resolvedModifier = modifier
    }
    // Lets the composer re-run this function when it restarts the scope.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart lambda receives the caller's original changed value, not the computed dirty
        // flags, along with the resolved modifier.
        scope.updateScope(u45(selected, onClick, resolvedModifier, enabled, colors, changed))
    }
}

fun ChipContent(
    modifier: Modifier?,
    selected: Boolean,
    enabled: Boolean,
    colors: PackedSwitchColors,
    interactionSource: MutableInteractionSource,
    elevation: nq4,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(-670917213)
    // Uses the same scheme as FilterChip, one bit group per parameter from modifier through
    // elevation. The composer is asked only about parameters whose bits the caller left unset.
    var dirty: Int = if ((changed and 6) == 0) {
        (if (composer.changed(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(selected)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(enabled)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(colors)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(null)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changed(interactionSource)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.changed(elevation)) 1048576 else 524288)
    }
    if (composer.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
        // Colors come from a two-by-two table on enabled and selected. For enabled and unselected,
        // the track uses colors.f, the thumb colors.e and the border colors.g. For disabled and
        // selected, they are colors.j, colors.i and colors.k.
        val trackColor = if (enabled) (if (selected) colors.b else colors.f) else (if (selected) colors.j else colors.n)
        val thumbColor: Long
        if (enabled) {
            if (selected) {
                thumbColor = colors.a
            } else {
                thumbColor = colors.e
            }
        } else if (selected) {
            thumbColor = colors.i
        } else {
            thumbColor = colors.m
        }
        val trackShape = sq4.a(x45.t, composer)
        val borderWidth = x45.s
        val borderColor: Long
        if (enabled) {
            borderColor = if (selected) colors.c else colors.g
        } else {
            borderColor = if (selected) colors.k else colors.o
        }
        // The border is applied first and the background second, both in trackShape.
        val trackModifier = BackgroundModifiers.background(BorderModifier.border(modifier, borderWidth, borderColor, trackShape), trackColor, trackShape)
        val trackPolicy = BoxPolicies.boxMeasurePolicy(Alignment.TopStart, false)
        val trackKeyHash = mg2.C(composer)
        val trackLocals = composer.currentCompositionLocalMap
        val trackMaterialized = UiNodes.materialize(composer, trackModifier)
        composer.startReusableNode()
        val inserting = composer.inserting
        val nodeFactory = UiNodes.Constructor
        if (inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val policyUpdater = UiNodes.SetMeasurePolicy
        ComposerSetters.set(composer, trackPolicy, policyUpdater)
        val localsUpdater = UiNodes.SetResolvedCompositionLocals
        ComposerSetters.set(composer, trackLocals, localsUpdater)
        val hashUpdater = UiNodes.SetCompositeKeyHash
        // The key hash is written only when inserting or when the remembered value differs from
        // it.
        if (composer.inserting || composer.rememberedValue() != trackKeyHash) {
            ComposerSetters.set(composer, trackKeyHash, hashUpdater)
        }
        val modifierUpdater = UiNodes.SetModifier
        ComposerSetters.set(composer, trackMaterialized, modifierUpdater)
        // The thumb sits at the start of the track and is centred vertically, filled with
        // thumbColor in the shape passed as elevation. Its other modifiers take interactionSource
        // and selected.
        val thumbModifier = BackgroundModifiers.background(cc2.a(d75.c.w(Modifier, Alignment.CenterStart).d(gc5(interactionSource, selected, lu1.P(kd3.FastSpatial, composer))), interactionSource,
            ug4.a(false, x45.q / 2.0f, 4)), thumbColor, elevation)
        val thumbPolicy = BoxPolicies.boxMeasurePolicy(Alignment.Center, false)
        val thumbKeyHash = mg2.C(composer)
        val thumbLocals = composer.currentCompositionLocalMap
        val thumbMaterialized = UiNodes.materialize(composer, thumbModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        ComposerSetters.set(composer, thumbPolicy, policyUpdater)
        ComposerSetters.set(composer, thumbLocals, localsUpdater)
        if (composer.inserting || composer.rememberedValue() != thumbKeyHash) {
            ComposerSetters.set(composer, thumbKeyHash, hashUpdater)
        }
        ComposerSetters.set(composer, thumbMaterialized, modifierUpdater)
        composer.startReplaceGroup(1236071411)
        composer.endReplaceGroup()
        // Closes the thumb node and then the track node, the reverse of the order they were
        // opened.
        composer.endNode()
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    // Lets the composer re-run this function when it restarts the scope.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // Registers this call again with the same arguments and the original changed value.
        scope.updateScope(v45(modifier, selected, enabled, colors, interactionSource, elevation, changed))
    }
}
