package unnamed

/** The focus ring field's launched effect: requests focus once when autoFocus is set. */
class AutoFocusEffect(private val autoFocus: Boolean, private val requester: androidx.compose.ui.focus.FocusRequester, completion: Any?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (autoFocus) requester.requestFocus()
    }
}
