/*
 * Renders six Compose sections for settings and the reader from one callable class. Each secondary
 * constructor stores its typed arguments in the same eight untyped fields, together with a variant
 * byte. invoke dispatches on that byte to a private method, which casts the fields back to their
 * types. The backup sections read BackupSettings and library state, pass clicks to remembered
 * action objects, and show progress or errors only for their own operation tag. The reader sheets
 * list annotations or search results, and the sources section summarises the catalog. Every method
 * relies on Compose slot order, so remembered values and replace groups must be read in the same
 * sequence on each recomposition.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.text.format.DateUtils
import android.text.format.Formatter
import java.io.File
import kotlinx.coroutines.CoroutineScope
import unnamed.BookDocument as ReaderEngine
import unnamed.Annotation2 as SheetController
import kotlinx.coroutines.flow.MutableStateFlow
import top.almedor.plothaven.feature.reader.EbookReaderActivity

/**
 * The fields have no fixed meaning: target, for example, holds a Uri, a ResultLauncher, a
 * CoroutineScope, a ReaderEngine or a lambda, depending on the variant. Any change to a
 * constructor's argument order must be matched by the casts in the method that variant selects.
 */
class BackupSettingsScreen private constructor(
    @JvmField val variant: Byte,
    @JvmField val observed: Any?,
    @JvmField val target: Any?,
    @JvmField val subject: Any?,
    @JvmField val host: Any?,
    @JvmField val sharedState: MutableState<Any?>,
    @JvmField val firstState: Any?,
    @JvmField val secondState: Any?,
) : (Composer, Int) -> Unit {

    /**
     * Variant 2, the restore confirmation: observed carries the restore state and target the
     * backup Uri to restore from.
     */
    constructor(
        subject: SettingsViewModel,
        sharedState: MutableState<Any?>,
        firstState: MutableState<Any?>,
        secondState: MutableState<Any?>,
        observed: MutableState<Any?>,
        target: Uri,
        host: CoroutineScope,
    ) : this(2, observed, target, subject, host, sharedState, firstState, secondState)

    /**
     * Variant 0, the manual backup section. host is a Context, used to format the size of the book
     * files for display.
     */
    constructor(
        subject: SettingsViewModel,
        host: Context,
        target: ResultLauncher,
        observed: MutableState<Any?>,
        sharedState: MutableState<Any?>,
        firstState: MutableState<Any?>,
        secondState: MutableState<Any?>,
    ) : this(0, observed, target, subject, host, sharedState, firstState, secondState)

    /**
     * Variant 5, the sources section. Here host is read as the map of loaded sources and target as
     * the scope used by the refresh action.
     */
    constructor(
        subject: SourcesViewModel,
        observed: MutableState<Any?>,
        host: MutableState<Any?>,
        target: CoroutineScope,
        sharedState: MutableState<Any?>,
        firstState: MutableState<Any?>,
        secondState: MutableState<Any?>,
    ) : this(5, observed, target, subject, host, sharedState, firstState, secondState)

    /**
     * Variant 1, automatic backups. target is the launcher that the folder chip's action receives.
     */
    constructor(
        observed: MutableState<Any?>,
        target: ResultLauncher,
        subject: SettingsViewModel,
        host: CoroutineScope,
        sharedState: MutableState<Any?>,
        firstState: MutableState<Any?>,
        secondState: MutableState<Any?>,
    ) : this(1, observed, target, subject, host, sharedState, firstState, secondState)

    /**
     * Variant 3, the contents sheet. subject is the sheet title, secondState the callback handed
     * to the annotation list, and sharedState holds the label of the selected tab.
     */
    constructor(
        subject: String,
        host: EbookReaderActivity,
        target: ReaderEngine,
        firstState: SheetController?,
        secondState: () -> Unit,
        sharedState: MutableState<Any?>,
        observed: MutableState<Any?>,
    ) : this(3, observed, target, subject, host, sharedState, firstState, secondState)

    /**
     * Variant 4, the search sheet. sharedState holds the query text, firstState the searching flag
     * and secondState the result list.
     */
    constructor(
        subject: CoroutineScope,
        host: ReaderEngine,
        sharedState: MutableState<Any?>,
        firstState: MutableState<Any?>,
        secondState: MutableState<Any?>,
        target: () -> Unit,
        observed: EbookReaderActivity,
    ) : this(4, observed, target, subject, host, sharedState, firstState, secondState)

    /**
     * Bytes 0 to 4 pick their own sections. Any other value falls through to the sources section,
     * and the SourcesViewModel constructor passes 5 for exactly this.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0x0.toByte() -> backupOptions(composer, changed)
            0x01.toByte() -> autoBackup(composer, changed)
            0x02.toByte() -> restoreButton(composer, changed)
            0x03.toByte() -> contentsSheet(composer, changed)
            0x04.toByte() -> searchSheet(composer, changed)
            else -> sourcesSection(composer, changed)
        }
    }

    /**
     * Manual backup: a caption, the include-book-files toggle with the size it would add, the
     * Create backup action, and a status header for operations tagged "create".
     */
    private fun backupOptions(composer: Composer, changed: Int) {
        val viewModel = subject as SettingsViewModel
        val context = host as Context
        val launcher = target as ResultLauncher
        val settings = observed as ObservableStateHolder
        val operation = firstState as MutableState<Any?>
        val error = secondState as MutableState<Any?>
        // The low two bits of changed tell whether this call may be skipped. When shouldExecute
        // declines, skipToGroupEnd keeps what the previous composition emitted for this group.
        if (composer.shouldExecute(changed and 0x01, (changed and 0x03) != 0x2)) {
            ActionButton.Text(
                "Saves your library, reading progress, shelves, highlights and notes, comics and manga (library, categories, read chapters and history), sources and reader settings. Your sign-in is never included.",
                Padding.padding(Modifier, 0.0f, 0.0f, 0.0f, 8.0f, 7),
                ColorPalette.mutedColor, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.caption, composer, 54, 0,
                131064)
            val includeBooks = (settings.getValue() as BackupSettings).includeBooks
            val changedViewModel = composer.changedInstance(viewModel)
            // Each remembered action is rebuilt only when the Composer.Empty sentinel shows a
            // first composition or a captured instance changed, so clicks never reach a stale view
            // model. Every rememberedValue call reads the next slot, so these calls must keep the
            // same order on every recomposition.
            var toggle = composer.rememberedValue()
            if (changedViewModel || toggle === Composer.Empty) {
                toggle = SettingsActions(viewModel, 13.toByte())
                composer.updateRememberedValue(toggle)
            }
            val storage = viewModel.services.storage
            val names = ArrayList<String>()
            // The library snapshot is read directly from the storage's MutableStateFlow value, so
            // the size reflects the books present at this composition.
            for (book in ((storage.stateFlow as MutableStateFlow<*>).value as LibraryState).books) {
                // A book contributes its local path only when hasLocalFile is true, plus its
                // linked file path if there is one. distinct drops the second when both are equal,
                // so a book whose two paths coincide counts once, and a book with neither path
                // adds nothing.
                val localPath = if (book.hasLocalFile()) book.localPath else null
                names.addAll(listOfNotNull(localPath, book.linkedFile?.path).distinct())
            }
            // Total size of the book files that would be added to the backup
            var total = 0L
            for (name in names) {
                var size = 0L
                // Each name is resolved under booksDir and walked, which yields the path itself
                // and, for a directory, everything beneath it. Only entries that pass the filter
                // add their length. For example, entries of 2,000,000 and 500,000 bytes give a
                // total of 2,500,000, which formatShortFileSize then turns into a short label.
                for (file in File(storage.booksDir as File, name).walk()
                    .filter(SimpleFunctions(14.toByte()) as (File) -> Boolean)) {
                    size = file.length() + size
                }
                total += size
            }
            // The subtitle embeds the computed total. Toggling goes through the remembered
            // settings action; BackupSettings is not written here.
            AppComponentsKt.settingRow(6, 40, composer, null, "Include book files",
                Strings.concat("Adds ", Formatter.formatShortFileSize(context, total),
                    " so books can be restored without downloading them again. Downloaded chapters are never included; they download again."),
                toggle as (Boolean) -> Unit, includeBooks, false)
            UiHelpersKt.Spacer(composer, Padding.padding(Modifier, 4.0f))
            val changedTargets = composer.changedInstance(launcher) or composer.changedInstance(viewModel)
            var create = composer.rememberedValue()
            if (changedTargets || create === Composer.Empty) {
                create = LauncherActions(launcher, viewModel, 11.toByte())
                composer.updateRememberedValue(create)
            }
            // sharedState holds the progress text of whichever operation is running. The button is
            // therefore enabled only while that text is null, so another run cannot start from
            // here midway.
            AppComponentsKt.settingsItem("Create backup", create as () -> Unit, null, null,
                sharedState.value as String? == null, null, composer, 6, 44)
            val progress = sharedState.value as String?
            val shownProgress = if (progress == null || operation.value as String? != "create") null else progress
            val failure = error.value as String?
            BackupConstants.BackupSectionHeader(shownProgress,
                if (failure != null && operation.value as String? == "create") failure else null, composer, 0)
        }
        else
            composer.skipToGroupEnd()
    }

    /**
     * Automatic backups: the frequency choice, a summary of the destination folder, the last
     * result, the folder and Back up now chips, and a status header for operations tagged "auto".
     */
    private fun autoBackup(composer: Composer, changed: Int) {
        val settings = observed as ObservableStateHolder
        val launcher = target as ResultLauncher
        val viewModel = subject as SettingsViewModel
        val scope = host as CoroutineScope
        val operation = firstState as MutableState<Any?>
        val error = secondState as MutableState<Any?>
        if (composer.shouldExecute(changed and 0x01, (changed and 0x03) != 0x2)) {
            AppComponentsKt.sectionHeader("How often", null, composer, 6, 2)
            // The choice labels are the first elements of the frequency pairs, and the current
            // frequency is passed alongside them. The label mapper is built from constants only,
            // so it is remembered without keys.
            val labels = (BackupConstants.frequencies as List<Pair<String, String>>).map { it.first }
            val frequency = (settings.getValue() as BackupSettings).frequency
            var label = composer.rememberedValue()
            if (label === Composer.Empty) {
                label = SimpleFunctions(13.toByte())
                composer.updateRememberedValue(label)
            }
            // The select action also captures settings, so a new settings holder rebuilds it as
            // well.
            val changedInputs = composer.changed(settings) or composer.changedInstance(launcher) or
                composer.changedInstance(viewModel)
            var select = composer.rememberedValue()
            if (changedInputs || select === Composer.Empty) {
                select = ThreeArgActions(launcher, viewModel, settings, 5.toByte())
                composer.updateRememberedValue(select)
            }
            SettingsWidgets.choiceRow(labels, frequency, label as (String) -> String, select as (String) -> Unit,
                null, null, composer, 384, 48)
            UiHelpersKt.Spacer(composer, Padding.padding(Modifier, 4.0f))
            val folderUri = (settings.getValue() as BackupSettings).folderUri
            // The saved tree URI is shown as the part of its document id after the first colon: an
            // id such as primary:Backups shows Backups, and primary: alone shows Device storage.
            // An id with no colon is shown whole. Any exception while parsing yields null, which
            // is treated as no folder.
            val folderName: String? = if (folderUri != null) {
                runCatching {
                    val treeDocumentId = DocumentsContract.getTreeDocumentId(Uri.parse(folderUri))
                    val name = treeDocumentId.substringAfter(':')
                    if (name.isBlank()) "Device storage" else name
                }.getOrNull()
            }
            else
                null
            // With no readable folder, the text asks the user to pick one; the folder chip below
            // changes its label on the same condition.
            val copy: String = if (folderName != null) Strings.concat("Saved to: ", folderName, " \u00b7 the three newest are kept") else "Choose a folder, for example one your cloud storage app syncs, so a backup survives losing the phone."
            ActionButton.Text(copy, Padding.padding(Modifier, 0.0f, 4.0f, 0.0f, 8.0f, 5),
                ColorPalette.secondaryColor, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.body, composer, 48, 0, 131064)
            val lastBackupAt = (settings.getValue() as BackupSettings).lastBackupAt
            // Each optional line sits in a replace group whose key differs between the present and
            // absent branches, so Compose can tell which shape it emitted last time. The empty
            // group keeps the start and end calls balanced.
            if (lastBackupAt == null) {
                composer.startReplaceGroup(-1225777615)
            }
            else {
                composer.startReplaceGroup(-1225777614)
                // getRelativeTimeSpanString measures the stored millisecond time against the
                // current time, giving text such as "5 minutes ago".
                ActionButton.Text("Last backup " + DateUtils.getRelativeTimeSpanString(lastBackupAt) + ".", null,
                    ColorPalette.secondaryColor, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.body, composer, 0, 0, 131066)
            }
            composer.endReplaceGroup()
            // lastError comes from the settings and is separate from the transient error holder
            // used by the status header below.
            val lastError = (settings.getValue() as BackupSettings).lastError
            if (lastError == null) {
                composer.startReplaceGroup(-1225632566)
            }
            else {
                composer.startReplaceGroup(-1225632565)
                ActionButton.Text(lastError, null, ColorPalette.errorColor, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.body,
                    composer, 0, 0, 131066)
            }
            composer.endReplaceGroup()
            // Row of folder and backup buttons
            val rowModifier = Padding.padding(Modifier, 0.0f, 8.0f, 0.0f, 0.0f, 13)
            // The calls that follow lay out a row inline. The measure policy uses 8 dp spacing;
            // then a new node is created on first insertion, or the existing one is reused; then
            // the setters run. Only after that come the chips, which stay children of the row
            // until endNode.
            val measurePolicy = RowLayouts.measurePolicy(Arrangements.spacedBy(8.0f),
                Alignment.Top, composer, 6)
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = UiNodes.materialize(composer, rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(UiNodes.Constructor)
            } else {
                composer.useNode()
            }
            ComposerSetters.set(composer, measurePolicy, UiNodes.SetMeasurePolicy)
            ComposerSetters.set(composer, localMap, UiNodes.SetResolvedCompositionLocals)
            ComposerSetters.set(composer, keyHash, UiNodes.SetCompositeKeyHash)
            ComposerSetters.updater(composer)
            ComposerSetters.set(composer, materialized, UiNodes.SetModifier)
            val folderLabel = if (folderName == null) "Choose folder" else "Change folder"
            val changedLauncher = composer.changedInstance(launcher)
            var chooseFolder = composer.rememberedValue()
            if (changedLauncher || chooseFolder === Composer.Empty) {
                chooseFolder = LaunchAction(launcher, 2.toByte())
                composer.updateRememberedValue(chooseFolder)
            }
            AppComponentsKt.filterChip(folderLabel, chooseFolder as () -> Unit, null, null, false, false,
                composer, 0, 60)
            // Back up now appears only when a folder resolved and the frequency is not "off".
            // Otherwise an empty group with its own key stands in, so the slot layout stays
            // consistent.
            if (folderName != null && (settings.getValue() as BackupSettings).frequency != "off") {
                composer.startReplaceGroup(1218096949)
                val changedBackup = composer.changedInstance(scope) or composer.changedInstance(viewModel) or
                    composer.changed(folderName)
                var backUpNow = composer.rememberedValue()
                if (changedBackup || backUpNow === Composer.Empty) {
                    // The action is rebuilt when the folder name changes, because it captures that
                    // name. It also receives the shared progress, operation and error holders.
                    backUpNow = BackupNowAction(scope, sharedState, operation, error, viewModel, folderName)
                    composer.updateRememberedValue(backUpNow)
                }
                AppComponentsKt.filterChip("Back up now", backUpNow as () -> Unit, null, null,
                    sharedState.value as String? == null, false, composer, 6, 44)
                composer.endReplaceGroup()
            }
            else {
                composer.startReplaceGroup(-893375425)
                composer.endReplaceGroup()
            }
            // endNode closes the row opened above; the status header after it is laid out outside
            // the row.
            composer.endNode()
            val progress = sharedState.value as String?
            val shownProgress = if (progress == null || operation.value as String? != "auto") null else progress
            val failure = error.value as String?
            BackupConstants.BackupSectionHeader(shownProgress,
                if (failure != null && operation.value as String? == "auto") failure else null, composer, 0)
        }
        else
            composer.skipToGroupEnd()
    }

    /**
     * Confirm button for restoring from a chosen Uri. Its click action receives the scope, the
     * view model, the Uri and every state holder, including the restore state.
     */
    private fun restoreButton(composer: Composer, changed: Int) {
        val scope = host as CoroutineScope
        val viewModel = subject as SettingsViewModel
        val uri = target as Uri
        val operation = firstState as MutableState<Any?>
        val error = secondState as MutableState<Any?>
        val restoreState = observed as MutableState<Any?>
        if (composer.shouldExecute(changed and 0x01, (changed and 0x03) != 0x2)) {
            val changedInputs = composer.changedInstance(scope) or composer.changedInstance(viewModel) or
                composer.changedInstance(uri)
            var restore = composer.rememberedValue()
            // The keys are scope, view model and Uri, so choosing another backup file yields a new
            // action bound to that file.
            if (changedInputs || restore === Composer.Empty) {
                val action = RestoreFromUriAction(viewModel, sharedState, operation, error, restoreState, uri, scope)
                composer.updateRememberedValue(action)
                restore = action
            }
            Buttons.textButton(restore as () -> Unit, null, false, null, null, null, SheetParts.confirmContent,
                composer, 805306368, 510)
        }
        else
            composer.skipToGroupEnd()
    }

    /**
     * Reader sheet with a title, a bar of three tabs, and a height-capped list of this book's
     * annotations drawn by AnnotationListContent.
     */
    private fun contentsSheet(composer: Composer, changed: Int) {
        val title = subject as String
        val activity = host as EbookReaderActivity
        val reader = target as ReaderEngine
        val sheet = firstState as SheetController?
        val onNavigate = secondState as () -> Unit
        val library = observed as ObservableStateHolder
        if (composer.shouldExecute(changed and 0x01, (changed and 0x03) != 0x2)) {
            SheetParts.title(title, null, composer, 0, 2)
            val tabs = listOf("Contents", "Bookmarks", "Highlights & notes")
            val tabLabels = listOf("Contents", "Bookmarks", "Highlights & notes")
            // sharedState holds the label of the selected tab, which is mapped to its position, so
            // "Bookmarks" selects index 1. The setter captures only sharedState and is remembered
            // without keys.
            val indexOf = tabLabels.indexOf(sharedState.value as String)
            var selectTab = composer.rememberedValue()
            if (selectTab === Composer.Empty) {
                selectTab = StateSetter(sharedState, 11.toByte())
                composer.updateRememberedValue(selectTab)
            }
            AppComponentsKt.tabBarWithBadges(tabs, indexOf, selectTab as (Int) -> Unit,
                Padding.paddingSymmetric(Modifier, 12.0f, 0.0f, 2), null, composer, 3462, 16)
            // Only annotations whose bookId matches the open book are kept; they are then ordered
            // by the comparator before the list receives them.
            val entries = ArrayList<BookAnnotation>()
            for (item in (library.getValue() as LibraryState).annotations) {
                if (item.bookId == activity.bookId) {
                    entries.add(item)
                }
            }
            val sorted = entries.sortedWith(EntryComparator(1.toByte()))
            // heightIn caps the list at 520 dp, so a long annotation list scrolls inside the
            // sheet.
            val listModifier = Sizes.heightIn(Modifier, 0.0f, 520.0f, 1)
            val changedInputs = composer.changedInstance(activity) or composer.changedInstance(reader) or
                composer.changedInstance(sheet) or composer.changed(onNavigate) or composer.changedInstance(sorted)
            var content = composer.rememberedValue()
            if (changedInputs || content === Composer.Empty) {
                // The list content receives the tab state as well, alongside the sheet controller
                // and the navigation callback.
                content = AnnotationListContent(activity, reader, sorted, sharedState, sheet, onNavigate)
                composer.updateRememberedValue(content)
            }
            LazyLists.column(listModifier, null, null, null, null, null, false, null, content as (Any?) -> Unit,
                composer, 6, 510)
        }
        else
            composer.skipToGroupEnd()
    }

    /**
     * Search sheet: a query field, a spinner while the searching flag is true, a result count, and
     * a capped list of matches.
     */
    private fun searchSheet(composer: Composer, changed: Int) {
        val scope = subject as CoroutineScope
        val reader = host as ReaderEngine
        val searching = firstState as MutableState<Any?>
        val results = secondState as MutableState<Any?>
        val onNavigate = target as () -> Unit
        val activity = observed as EbookReaderActivity
        if (composer.shouldExecute(changed and 0x01, (changed and 0x03) != 0x2)) {
            SheetParts.title("Search in book", null, composer, 6, 2)
            val query = sharedState.value as String
            val fieldModifier = Sizes.fillMaxWidth(
                Padding.paddingSymmetric(Modifier, 20.0f, 0.0f, 2), 1.0f)
            var onQueryChange = composer.rememberedValue()
            if (onQueryChange === Composer.Empty) {
                // Typing writes straight into sharedState. Running a search goes through
                // SearchAction, which receives the query holder, the searching flag, the reader
                // and the results holder.
                onQueryChange = StateSetter(sharedState, 13.toByte())
                composer.updateRememberedValue(onQueryChange)
            }
            val changedInputs = composer.changedInstance(scope) or composer.changedInstance(reader)
            var onSearch = composer.rememberedValue()
            if (changedInputs || onSearch === Composer.Empty) {
                val action = SearchAction(scope, sharedState, searching, reader, results, 3.toByte())
                composer.updateRememberedValue(action)
                onSearch = action
            }
            AppComponentsKt.searchBar(query, onQueryChange as (String) -> Unit, "Words or a phrase\u2026",
                fieldModifier, onSearch as () -> Unit, 0.0f, true, composer, 1576368, 32)
            // searching is cast to a non-null Boolean, so firstState must hold true or false,
            // never null, for this variant.
            if (searching.value as Boolean) {
                composer.startReplaceGroup(-1420644699)
                ProgressIndicators.circular(Sizes.size(Padding.padding(Modifier, 20.0f), 20.0f),
                    ColorPalette.accentColor, 2.0f, 0L, 0, 0.0f, composer, 390, 56)
            }
            else
                composer.startReplaceGroup(-1090217568)
            composer.endReplaceGroup()
            // A null result list shows nothing, while an empty one still prints "0 results". The
            // singular is used only for exactly one match, so 1 gives "1 result" and 3 gives "3
            // results".
            val found = results.value as List<*>?
            if (found == null) {
                composer.startReplaceGroup(-1090158638)
                composer.endReplaceGroup()
            }
            else {
                composer.startReplaceGroup(-1090158637)
                val summary = found.size.toString() + " " + (if (found.size == 1) "result" else "results")
                ActionButton.Text(summary, Padding.paddingSymmetric(Modifier, 20.0f, 8.0f), ColorPalette.secondaryColor,
                    0L, 0L, null, 0L, 0, false, 0, 0, StringResources.body, composer, 48, 0, 131064)
                val listModifier = Sizes.heightIn(Modifier, 0.0f, 480.0f, 1)
                val changedResults = composer.changedInstance(found) or composer.changed(onNavigate) or
                    composer.changedInstance(activity)
                var content = composer.rememberedValue()
                if (changedResults || content === Composer.Empty) {
                    // Row content is rebuilt when the result list instance, the navigation
                    // callback or the activity changes.
                    content = ThreeArgActions(found, onNavigate, activity, 23.toByte())
                    composer.updateRememberedValue(content)
                }
                LazyLists.column(listModifier, null, null, null, null, null, false, null,
                    content as (Any?) -> Unit, composer, 6, 510)
                composer.endReplaceGroup()
            }
        }
        else
            composer.skipToGroupEnd()
    }

    /**
     * Sources summary: the counts, a row with the Choose sources and Refresh catalog chips, and
     * toggles for automatic updates and adult sources.
     */
    private fun sourcesSection(composer: Composer, changed: Int) {
        val viewModel = subject as SourcesViewModel
        val catalog = observed as ObservableStateHolder
        val loaded = host as ObservableStateHolder
        val scope = target as CoroutineScope
        val refreshing = firstState as ObservableStateHolder
        val uiState = secondState as ObservableStateHolder
        if (composer.shouldExecute(changed and 0x01, (changed and 0x03) != 0x2)) {
            // The counts come from the catalog list and the loaded map at composition time. For
            // example, 10 catalog entries with 4 enabled and 3 loaded give text beginning "4
            // sources on · 3 loaded on this phone · catalog of ", followed by the pluralised
            // count.
            val enabledCount = (catalog.getValue() as List<*>).count { (it as CatalogSource).enabled }
            val copy: String = enabledCount.toString() + " sources on \u00b7 " + (loaded.getValue() as Map<*, *>).size +
                " loaded on this phone \u00b7 catalog of " +
                Plurals.count((catalog.getValue() as List<*>).size, "source")
            ActionButton.Text(copy, null, ColorPalette.secondaryColor, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.body,
                composer, 0, 0, 131066)
            // Row of catalog buttons
            val rowModifier = Padding.paddingSymmetric(Modifier, 0.0f, 12.0f, 1)
            val measurePolicy = RowLayouts.measurePolicy(Arrangements.spacedBy(8.0f),
                Alignment.Top, composer, 6)
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = UiNodes.materialize(composer, rowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(UiNodes.Constructor)
            } else {
                composer.useNode()
            }
            ComposerSetters.set(composer, measurePolicy, UiNodes.SetMeasurePolicy)
            ComposerSetters.set(composer, localMap, UiNodes.SetResolvedCompositionLocals)
            ComposerSetters.set(composer, keyHash, UiNodes.SetCompositeKeyHash)
            ComposerSetters.updater(composer)
            ComposerSetters.set(composer, materialized, UiNodes.SetModifier)
            var chooseSources = composer.rememberedValue()
            if (chooseSources === Composer.Empty) {
                // The Choose sources action works only on sharedState, so it is remembered without
                // keys.
                chooseSources = StateAction(sharedState, 7.toByte())
                composer.updateRememberedValue(chooseSources)
            }
            AppComponentsKt.filterChip("Choose sources", chooseSources as () -> Unit, null, null, false, false,
                composer, 54, 60)
            // While a refresh runs, the chip reads Refreshing… and is disabled, so a second
            // refresh cannot start from here.
            val text = if (refreshing.getValue() as Boolean) "Refreshing\u2026" else "Refresh catalog"
            val changedInputs = composer.changedInstance(scope) or composer.changedInstance(viewModel)
            var refresh = composer.rememberedValue()
            if (changedInputs || refresh === Composer.Empty) {
                refresh = ScopedAction(scope, viewModel, 7.toByte())
                composer.updateRememberedValue(refresh)
            }
            AppComponentsKt.filterChip(text, refresh as () -> Unit, null, null,
                !(refreshing.getValue() as Boolean), false, composer, 0, 44)
            composer.endNode()
            // Both toggles read their preferences from the UI state and write through
            // SourceToggles actions that are keyed on the view model only.
            val autoUpdate = (uiState.getValue() as SourcesUiState).preferences.autoUpdate
            val changedAutoUpdate = composer.changedInstance(viewModel)
            var setAutoUpdate = composer.rememberedValue()
            if (changedAutoUpdate || setAutoUpdate === Composer.Empty) {
                setAutoUpdate = SourceToggles(viewModel, 3.toByte())
                composer.updateRememberedValue(setAutoUpdate)
            }
            AppComponentsKt.settingRow(24582, 40, composer, null,
                "Update sources automatically",
                "Keeps loaded sources current with the maintained catalog when the app opens.",
                setAutoUpdate as (Boolean) -> Unit,
                autoUpdate,
                false)
            val showAdult = (uiState.getValue() as SourcesUiState).preferences.showAdult
            val changedShowAdult = composer.changedInstance(viewModel)
            var setShowAdult = composer.rememberedValue()
            if (changedShowAdult || setShowAdult === Composer.Empty) {
                setShowAdult = SourceToggles(viewModel, 4.toByte())
                composer.updateRememberedValue(setShowAdult)
            }
            AppComponentsKt.settingRow(24582, 40, composer, null,
                "Show adult sources",
                "Off by default. When off, adult sources are hidden and never searched.",
                setShowAdult as (Boolean) -> Unit,
                showAdult,
                false)
        }
        else
            composer.skipToGroupEnd()
    }

}
