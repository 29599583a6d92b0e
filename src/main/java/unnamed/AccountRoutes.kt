package unnamed

import android.os.Bundle
import androidx.compose.runtime.Composable

// The route bodies of the account page and friends.

@Composable
fun AccountRoute(screen: ControllerScreenContent) {
}

@Composable
fun FriendsRoute(screen: ControllerScreenContent) {
}
