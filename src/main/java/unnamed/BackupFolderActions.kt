package unnamed

/** Opens the picker behind [launcher] with no input (kind 2: the backup folder chooser). */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun LaunchAction(launcher: ResultLauncher, kind: Byte): () -> Unit = { launcher.launch(null) }
