package unnamed

// Coroutine block that runs a repository action for the user's id; kind selects the action.
class ConfigTaskLambda(
    private val store: CommentRepository,
    private val config: UserSummary,
    private val kind: Byte
) : suspend () -> Unit {
    /** The compiled callers' form, with the unused completion slot. */
    constructor(store: CommentRepository, config: UserSummary, completion: Any?, kind: Byte) : this(store, config, kind)

    override suspend fun invoke() {
        val params = config.id
        // Kind 0 runs action code 5 and any other kind runs action code 2, both on the same user
        // id.
        if (kind.toInt() == 0) {
            val source = SocialApiAction(store, params, 5)
            CommentRepository.execute(source)
        } else {
            val source = SocialApiAction(store, params, 2)
            CommentRepository.execute(source)
        }
    }
}
