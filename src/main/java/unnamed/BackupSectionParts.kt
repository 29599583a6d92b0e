package unnamed

import androidx.compose.runtime.MutableState

// The backup settings screen's (BackupConstants) restore card, dialog titles and header restart.

/** The restore and result dialogs' titles (NodeSetter kinds 3 and 4). */
object BackupDialogTitles {
    @JvmField val restore = ComposableLambda3(-1840806160, NodeSetter(3.toByte()), false)
    @JvmField val result = ComposableLambda3(-1840806161, NodeSetter(4.toByte()), false)
}

/** Recomposes BackupConstants.BackupSectionHeader (kind 1) with the arguments it was called with. */
class SectionUpdate(private val kind: Byte, private val changed: Int, private val progress: String?, private val message: String?) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        BackupConstants.BackupSectionHeader(progress, message, Composer.of(composer), Composer.updateChangedFlags(changed or 1))
        return Unit
    }
}

/**
 * The restore card (kind 1): a button that opens the backup picker, and the restore's progress or
 * error under it while the screen's operation is "restore".
 */
class SectionContent(
    private val launcher: LaunchedHandle,
    private val progress: MutableState<Any?>,
    private val operation: MutableState<Any?>,
    private val error: MutableState<Any?>,
    private val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = Composer.of(composer)
        if (c.shouldExecute((changed as Int) and 1, (changed and 3) != 2)) {
            val busy = progress.value as String?
            // Backups are written as application/octet-stream, which pickers don't always keep.
            AppComponentsKt.filterChip("Restore", { launcher.launch(arrayOf("*/*")) }, null, null, busy == null, false, c, 6, 44)
            val restoring = operation.value as String? == "restore"
            BackupConstants.BackupSectionHeader(if (restoring) busy else null, if (restoring) error.value as String? else null, c, 0)
        } else {
            c.skipToGroupEnd()
        }
        return Unit
    }
}
