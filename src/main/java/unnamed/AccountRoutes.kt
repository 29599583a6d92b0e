/*
 * Builds the account page and the friends page as composables that read an app container looked up
 * from the current context. The account page watches the settings store. With no account it shows
 * a sign-in form, and a successful sign-in writes the account into that store, which swaps the
 * form for the sync panels. The friends page keeps its lists in remembered states filled by a
 * loader that reruns each time the notice value changes to a different value. It runs a people
 * search keyed on the query and splits pending requests into incoming and outgoing by comparing
 * their sender and recipient with the signed-in user id.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The route bodies of the account page and friends.

/** Signed in: the account card and the sync panel; signed out: the sign-in form. */
@Composable
fun AccountRoute(screen: ControllerScreenContent) {
    val context = LocalContext.current
    // remember(context) looks the container up again only when the context object changes, not on
    // every recomposition.
    val container = remember(context) { getAppContainer(context) }
    // Collected through the by delegate, so a store update, such as the one sign-in makes,
    // recomposes this route and reevaluates account.
    val settings by container.appHost.store.state.collectAsState()
    val account = settings.account
    val scope = rememberCoroutineScope()
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // The kind-1 card content is drawn before the branch whatever the account is; the kind-0
        // call further down runs only with an account.
        AccountCardContent(account, 1).invoke(Composer.of(currentComposer), 0)
        if (account == null) {
            SignInForm(container, scope)
        } else {
            // Both flows are collected only while signed in, and the State objects themselves go
            // to the panel lambda, which reads their values.
            val working = container.component.syncing.collectAsState()
            val library = container.library.state.collectAsState()
            AccountCardContent(account, 0).invoke(Composer.of(currentComposer), 0)
            SyncUpdatePanelLambda(account, context, working, library, scope, 0).invoke(Composer.of(currentComposer), 0)
        }
    }
}

/** Server, username and password; signing in keeps the account in the settings, a failure shows its message. */
@Composable
private fun SignInForm(container: AppContainer, scope: CoroutineScope) {
    // Server and username use rememberSaveable, so they survive configuration changes; password,
    // error and working use plain remember and are reset then.
    var server by rememberSaveable { mutableStateOf("") }
    var username by rememberSaveable { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    var working by remember { mutableStateOf(false) }
    OutlinedTextField(server, { server = it }, Modifier.fillMaxWidth(), label = { Text("Server") }, singleLine = true, colors = FieldColors)
    OutlinedTextField(username, { username = it }, Modifier.fillMaxWidth(), label = { Text("Username") }, singleLine = true, colors = FieldColors)
    OutlinedTextField(
        password, { password = it }, Modifier.fillMaxWidth(), label = { Text("Password") }, singleLine = true,
        visualTransformation = PasswordVisualTransformation(), colors = FieldColors,
    )
    error?.let { Text(it, color = Color(ColorPalette.error.toULong())) }
    // The button is enabled only when no sign-in is running and server and username are not blank;
    // a blank password is still sent.
    AppComponentsKt.settingsItem(
        "Sign in", {
            working = true
            error = null
            scope.launch {
                try {
                    // The call runs on Dispatchers.IO, and the account reaches the settings only
                    // if it returns, so a failure leaves the stored settings unchanged.
                    val account = withContext(Dispatchers.IO) { SignInAction(server, container.apiClient, username, password)() }
                    container.appHost.store.update { copy(account = account) }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // An exception without a message falls back to its toString, so the error line
                    // still names the failure.
                    error = e.message ?: e.toString()
                } finally {
                    // Reset in finally, so the button is enabled again after success, failure or
                    // cancellation.
                    working = false
                }
            }
        }, null, null, !working && server.isNotBlank() && username.isNotBlank(), null, Composer.of(currentComposer), 0, 0x2C,
    )
}

/** The friends, the requests to and from them, and the search for people on the same server. */
@Composable
@Suppress("UNCHECKED_CAST")
fun FriendsRoute(screen: ControllerScreenContent) {
    val context = LocalContext.current
    val container = remember(context) { getAppContainer(context) }
    val repository = container.comments
    // Read through .value during composition; null when no account is stored.
    val me = container.appHost.store.state.collectAsState().value.account?.userId
    val scope = rememberCoroutineScope()
    val error = remember { mutableStateOf<String?>(null) }
    val friends = remember { mutableStateOf<List<*>?>(null) }
    val requests = remember { mutableStateOf<List<FriendRequest>?>(null) }
    val commentsOn = remember { mutableStateOf<Boolean?>(null) }
    // What the last friend action said; each one reloads the lists.
    val notice = remember { mutableStateOf<Any?>(null) }
    val query = remember { mutableStateOf<Any?>("") }
    val found = remember { mutableStateOf<Any?>(emptyList<UserSummary>()) }
    // One load after another: a new notice's reload waits for a running load rather than cancelling it,
    // which FriendsLoader would show as a failed load.
    LaunchedEffect(Unit) { snapshotFlow { notice.value }.collect { FriendsLoader().loadFriends(error, repository, friends, requests, commentsOn) } }
    // Keyed on the query, so each edit cancels the running search and starts one for the new text.
    LaunchedEffect(query.value) {
        val q = (query.value as String).trim()
        // A query under two characters after trimming, such as " a ", clears the results without a
        // request; a failed search also leaves an empty list.
        found.value = if (q.length < 2) emptyList<UserSummary>() else
            runCatching { CommentRepository.execute(TaskRunner2(repository, q)) }.getOrDefault(emptyList<UserSummary>())
    }
    // Until the first load, requests is null, so both request lists start empty.
    val pending = requests.value.orEmpty()
    // The key groups below compare these lists by equality, so a reload with the same rows keeps
    // their groups and remembered lambdas.
    val incoming = ArrayList(pending.filter { it.recipient.id == me })
    val outgoing = ArrayList(pending.filter { it.sender.id == me })
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("Friends", style = StringResources.headerStyle)
        error.value?.let { Text(it, color = Color(ColorPalette.error.toULong())) }
        (notice.value as String?)?.let { Text(it, color = Color(ColorPalette.muted.toULong())) }
        // The compiled parts remember one item lambda per row without a group of their own: each sits in a group
        // keyed by its rows, so that a changed list starts afresh.
        key(incoming) { FriendRequestContent(incoming, scope, context, repository, notice, 0).invoke(Composer.of(currentComposer), 0) }
        key(outgoing) { FriendRequestContent(outgoing, scope, context, repository, notice, 1).invoke(Composer.of(currentComposer), 0) }
        // The friends and search sections stay hidden until friends holds a list.
        if (friends.value != null) {
            // Keyed on the friend list, so a reload that changes it restarts the panel's group
            // with fresh row lambdas.
            key(friends.value) { SyncUpdatePanelLambda(friends, scope, context, repository, notice).invoke(Composer.of(currentComposer), 0) }
            // Keyed on everything the search sheet shows results against, so a change to the
            // results, the friends or either request list restarts its group.
            key(found.value, friends.value, incoming, outgoing) {
                SheetContent(query, found, outgoing, incoming, friends as MutableState<Any?>, scope, context, repository, notice)
                    .invoke(Composer.of(currentComposer), 0)
            }
        }
    }
}
