/*
 * Loads account stats into Compose state, but only when the account type is ACCOUNT and a refresh
 * is forced. It sets the loading flag and clears the error. It then runs a background sync whose
 * failure is ignored. Finally it fetches results through IoRunner and either stores them or turns
 * the failure into a message.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState

class AccountStatsLoader(
    private val forceRefresh: Boolean,
    private val accountType: MutableState<AccountType>,
    private val loadingFlag: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val context: Context,
    private val statsState: MutableState<StatsView?>
) {
    suspend fun load() {
        if (accountType.value != AccountType.ACCOUNT || !forceRefresh) return
        loadingFlag.value = true
        errorState.value = null
        runCatching {
            getAppContainer(context).component.syncInBackground()
        }
        runCatching {
            val target = getAppContainer(context).comments
            IoRunner.execute(ReadingFetcher(target, 3))
        }.onSuccess { results ->
            statsState.value = results
        }.onFailure { error ->
            val message = error.message
            // A message containing "HTTP 403" picks the access text. For other errors, trim drops
            // the trailing space left when the error has no message.
            errorState.value = if (message?.contains("HTTP 403") == true) {
                "Your PlotHaven account doesn't have access to stats. " +
                    "An admin can turn it on in Users; This phone still works."
            } else {
                "Your account's stats couldn't be loaded. ${error.message ?: ""}".trim()
            }
        }
        loadingFlag.value = false
    }
}
