package unnamed

/** The reader sheets' click handlers are ActionTask's branches (7 adds an audio bookmark, 24 to 26 the chapter-end actions). */
typealias ClickAction = ActionTask

/** The settings scope chooser's labels are MappingFunction's kind 23. */
typealias ScopeLabel = MappingFunction

/** The reader settings panel's change handler is SwitchLambda's kind 4 (a mode's direction goes to the mode defaults, the rest to the series or account scope). */
fun SettingsUpdate(seriesId: String?, modeKey: String?, settings: Any?, repository: Any?, scope: Any?, kind: Int): SwitchLambda =
    SwitchLambda(modeKey, settings, seriesId, repository, scope, kind.toByte())

/** The chapter list dialog's content (count, search and list) is SwitchedLambda's kind 5. */
typealias ChapterListLambda = SwitchedLambda

/** The manga reader's top bar row (series, settings and overflow menu) is MigrationContentLambda's kind 0. */
typealias TopBarContent = MigrationContentLambda
