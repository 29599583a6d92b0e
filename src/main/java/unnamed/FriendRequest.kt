package unnamed

/** A friend request between two users; status is the server's ("PENDING", "ACCEPTED"...). */
data class FriendRequest(
    val id: Long,
    val sender: UserSummary,
    val recipient: UserSummary,
    val status: String,
)
