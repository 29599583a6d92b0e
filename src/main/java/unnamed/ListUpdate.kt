package unnamed

/** Sets the enabled manga sources to [sources] (code 2: the first-run setup's choice). */
class ListUpdate(val sources: List<SourceInfo>, val code: Int) : (MangaState) -> MangaState {
    override fun invoke(state: MangaState): MangaState = when (code) {
        2 -> state.copy(prefs = state.prefs.copy(enabledSources = sources.mapTo(HashSet()) { it.id }, setupDone = true))
        else -> error("Unknown list update $code")
    }
}
