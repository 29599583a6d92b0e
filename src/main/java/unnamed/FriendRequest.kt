package unnamed

/** A friend request between two users; status is the server's ("PENDING", "ACCEPTED"...). */
data class FriendRequest(
    val id: Long,
    val sender: UserSummary,
    val recipient: UserSummary,
    val status: String,
) {
    /** The names the request cards show: the sender's on an incoming request, the recipient's on an outgoing one. */
    @JvmField val incomingTitle: String = sender.displayName
    @JvmField val outgoingTitle: String = recipient.displayName
}
