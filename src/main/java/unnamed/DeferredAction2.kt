/*
 * Packs one of four deferred UI actions into a single no-argument callable: each public
 * constructor stores its arguments in seven untyped slots plus a kind byte, and invoke casts the
 * slots back and runs the branch for that kind. Kind 0 marks a backup as running and launches it.
 * Kind 1 launches a friend-request task with a confirmation message. Kind 2 builds and saves a
 * preset, and any other kind refreshes a saveable holder. Each constructor places its arguments in
 * a different slot order, so the casts in invoke must follow that order exactly.
 */
package unnamed

import android.content.Context
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Only the typed constructors below can fill these slots, which keeps each kind paired with the
 * slot layout invoke expects.
 */
class DeferredAction2 private constructor(
    val kind: Byte,
    val receiver: Any?,
    val text: Any?,
    val primary: Any?,
    val secondary: Any?,
    val extra: Any?,
    val callback: Any?
) : () -> Unit {

    /**
     * Kind 2: the existing preset goes to receiver, the value to text, the name and enabled states
     * to primary and secondary, the editor to extra and onSaved to callback.
     */
    constructor(
        existing: Preset?,
        value: String,
        editor: PresetEditor,
        onSaved: (String) -> Unit,
        nameState: MutableValueState<String>,
        enabledState: MutableValueState<Boolean>
    ) : this(2, existing, value, nameState, enabledState, editor, onSaved)

    /**
     * Kind 3 runs the else branch of invoke; the value to store sits in extra and the inputs array
     * in callback.
     */
    constructor(
        holder: SaveableHolder,
        registry: SaveableRegistry,
        saver: StateSaver,
        key: String,
        value: Any?,
        inputs: Array<Any?>
    ) : this(3, holder, key, registry, saver, value, inputs)

    /**
     * Kind 1 puts the scope, context and message state first so invoke can hand them straight to
     * launchWithMessage.
     */
    constructor(
        user: FriendUser,
        store: FriendStore,
        request: FriendRequest,
        scope: CoroutineScope,
        context: Context,
        messageState: MutableValueState<String?>
    ) : this(1, scope, context, messageState, user, store, request)

    /**
     * Kind 0; the backup target travels in the text slot.
     */
    constructor(
        scope: CoroutineScope,
        statusState: MutableValueState<String>,
        modeState: MutableValueState<String>,
        errorState: MutableValueState<String?>,
        backups: BackupManager,
        target: String
    ) : this(0, scope, target, statusState, modeState, errorState, backups)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind.toInt()) {
            0 -> { // back up
                val scope = receiver as CoroutineScope
                val statusState = primary as MutableValueState<String>
                val modeState = secondary as MutableValueState<String>
                val errorState = extra as MutableValueState<String?>
                val backups = callback as BackupManager
                val target = text as String
                // The states are set before the launch, so the UI shows progress and a cleared
                // error while the task runs.
                statusState.value = "Backing up\u2026"
                modeState.value = "auto"
                errorState.value = null
                scope.launch(block = LaunchTask(backups, target, errorState, statusState, null, 2))
            }

            1 -> { // friend added
                val user = secondary as FriendUser
                val store = extra as FriendStore
                val request = callback as FriendRequest
                launchWithMessage(
                    receiver as CoroutineScope,
                    text as Context,
                    primary as MutableValueState<String?>,
                    "You're now friends with ${user.displayName}.",
                    SocialTask(store, request, null, 3)
                )
            }

            2 -> { // save preset
                val existing = receiver as Preset?
                val value = text as String
                val editor = extra as PresetEditor
                val onSaved = callback as (String) -> Unit
                val nameState = primary as MutableValueState<String>
                val enabledState = secondary as MutableValueState<Boolean>
                // A new preset gets a random id, the fallback icon and order 0, while an existing
                // one keeps its id, icon, group and order.
                val id = existing?.id ?: UUID.randomUUID().toString()
                val name = nameState.value.trim()
                val icon = existing?.icon ?: "pi pi-bolt"
                val enabled = enabledState.value
                val groupId = existing?.groupId
                val order = existing?.order ?: 0L
                val preset = Preset(id, name, icon, value, enabled, groupId, order = order)
                // The timestamp is set on a copy after construction, so each save carries the time
                // of this call.
                val updated = preset.copy(updatedAt = System.currentTimeMillis())
                (editor.events as EventQueue).post(PresetEvent(updated, 0))
                (editor.onChanged as () -> Unit).invoke()
                // onSaved receives the id only after the event is posted and onChanged has run.
                onSaved.invoke(id)
            }

            else -> { // update saveable holder
                val holder = receiver as SaveableHolder
                val registry = primary as SaveableRegistry
                val saver = secondary as StateSaver
                val key = text as String
                val inputs = callback as Array<Any?>
                var changed = false
                // The saver is compared by identity and the key by equality; only these two
                // changes force re-registration.
                if (holder.saver !== saver) {
                    holder.saver = saver
                    changed = true
                }
                if (holder.key != key) {
                    holder.key = key
                    changed = true
                }
                // Registry, value and inputs are always overwritten but never trigger
                // re-registration on their own.
                holder.registry = registry
                holder.value = extra
                holder.inputs = inputs
                val entry = holder.entry
                // A holder with no entry is only updated; a registered one is unregistered,
                // cleared and registered again so the registry picks up the new saver and key.
                if (entry != null && changed) {
                    (entry as RegistryEntryImpl).unregister()
                    holder.entry = null
                    holder.register()
                }
            }
        }
    }
}
