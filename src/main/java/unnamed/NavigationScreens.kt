/*
 * Builds the app's navigation chrome with Compose runtime calls written out by hand: a root host
 * that fills the screen, a library sidebar, the row composable the sidebar draws each entry with,
 * a top bar, and composition locals for window size and navigation state. Every composable follows
 * the same shape: it folds parameter changes into a dirty bitmask, skips its body when nothing
 * changed, and otherwise emits layout nodes and then registers a restart block built from its
 * arguments. The sidebar reads library, category and settings flows from the app container, groups
 * NavigationItem values into titled sections and hands each one to NavigationItemRow with a
 * remembered click lambda. Remembered values are matched by slot position, so the order of
 * rememberedValue calls and replace groups must stay the same on every recomposition.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PhoneAndroid
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Modifier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.LocalLibrary
import androidx.compose.material.icons.outlined.NewReleases
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.TravelExplore
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.material.icons.outlined.BarChart
import androidx.compose.material.icons.outlined.Bookmarks
import androidx.compose.material.icons.outlined.CollectionsBookmark
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.Settings
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle

/** Composition local holding the current [WindowSize]. */
@JvmField
val LocalWindowSize = nd1(MissingLocalError(24), 1)

/**
 * Built through the same nd1 call as LocalWindowSize; only the MissingLocalError argument differs.
 */
@JvmField
val LocalNavigationState = nd1(MissingLocalError(25), 1)

/**
 * Root navigation host: fills the screen with the app background and hosts [content].
 */
fun NavigationHost(navState: AppNavController, content: ComposerContent, c: Composer, changed: Int) {
    // The fixed key identifies this group in the slot table; the matching endRestartGroup below
    // must run on both the execute and the skip path.
    c.startRestartGroup(-1391077595)
    // The value 4 marks navState as a different instance and 2 as the same one. The bits for
    // content come only from the caller's changed. Example: an unchanged navState plus a caller
    // passing 16 for content gives dirty = 18.
    val dirty = (if (c.changedInstance(navState)) 4 else 2) or changed
    // Mask 0x13 keeps the force bit and the low bits of both parameters. The body runs unless that
    // masked value is exactly 18, meaning both parameters are reported unchanged and the force bit
    // is clear.
    if (c.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        // Receives a fill-max-size modifier painted with the background colour over
        // RectangleShape, plus a composable lambda remembered under its own key that is built from
        // navState and content. Content is therefore emitted inside this full-screen container.
        k51.g(
            BackgroundModifiers.background(SizeModifiers.fillMaxSize(Modifier, 1.0f), ColorPalette.background, RectangleShape), null, false,
            ComposableLambdas.rememberComposableLambda(1824874127, sn(navState, content, 1), c),
            c, 3072, 6
        )
    } else {
        // Skipping leaves the nodes and slots from the previous run in place, so nothing inside
        // the group is rebuilt.
        c.skipToGroupEnd()
    }
    val scope = c.endRestartGroup()
    // A null scope means nothing in this group can be invalidated, so no restart block is
    // registered.
    if (scope != null) {
        // The restart block is built from the original arguments and the caller's changed, not the
        // computed dirty value, so a later recomposition recomputes the change bits from scratch.
        scope.updateScope(uc(navState, content, changed, 3))
    }
}

/**
 * Library sidebar: sections for books, comics, libraries, shelves and magic shelves,
 * followed by stats, friends, settings and account entries.
 */
fun LibrarySidebar(
    currentRoute: Pair<String, Bundle?>,
    onNavigate: (String) -> Unit,
    modifier: Modifier,
    c: Composer,
    changed: Int
) {
    c.startRestartGroup(774912658)
    // Each parameter contributes two bits: 4/2 for currentRoute, 32/16 for onNavigate and 256/128
    // for modifier. currentRoute and onNavigate are compared by instance; modifier is compared
    // with changed, which uses equality.
    val dirty = (if (c.changedInstance(currentRoute)) 4 else 2) or changed or
        (if (c.changedInstance(onNavigate)) 32 else 16) or (if (c.changed(modifier)) 256 else 128)
    // Mask 0x93 keeps the force bit and the three "same" bits. The value 146 = 2 + 16 + 128 means
    // every parameter matched, and only then is the body skipped.
    if (c.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        // The value read through tc.b is passed to getAppContainer. All three collected flows
        // below come from the container that call returns.
        val context = c.consume(tc.b)
        // The three states are read through .value. Every count and item list below is therefore
        // recomputed from the latest library, category and settings values each time the body
        // runs.
        val bookLibraryState = StateFlows.collectAsState(getAppContainer(context).bookLibRepo.libraryFlow, c)
        val categoryState = StateFlows.collectAsState(getAppContainer(context).categoryDao.categoryFlow, c)
        val settingsState = StateFlows.collectAsState(getAppContainer(context).settingsRepo.settingsFlow, c)
        // route is compared with item predicates and with literal strings further down. args is
        // only forwarded to item predicates.
        val (route, args) = currentRoute

        // Calculate counts
        val seriesCount = bookLibraryState.value.books.mapNotNull { it.series }.distinct().size
        // Authors are flattened across all books and deduplicated, so an author who appears on
        // several books counts once. Example: author lists [A, B] and [B] give 2. The series count
        // above likewise drops null series before applying distinct.
        val authorsCount = bookLibraryState.value.books.flatMap { it.authors }.distinct().size
        // Status is matched by its name string. Only QUEUED and DOWNLOADING count. Example: three
        // downloads whose statuses are QUEUED, DOWNLOADING and any other value give 2.
        val downloadingCount = categoryState.value.downloads.count {
            it.status.name == "QUEUED" || it.status.name == "DOWNLOADING"
        }

        // Outlined.Home icon, built once and cached
        var homeIcon = rw1.b
        // Null means the icon has not been built yet. The result is written back to rw1.b at the
        // end of this block, which lets later compositions skip building the path.
        if (homeIcon == null) {
            // Default size and viewport are both 24 by 24. The trailing arguments are the same
            // literals used for every icon built in this file.
            val builder = VectorIconBuilder("Outlined.Home", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = SolidFill(tf0.b)
            val path = bo(1)
            path.o(12.0f, 5.69f)
            path.n(5.0f, 4.5f)
            path.s(18.0f)
            path.l(-2.0f)
            path.t(-6.0f)
            path.k(9.0f)
            path.t(6.0f)
            path.k(7.0f)
            path.t(-7.81f)
            path.n(5.0f, -4.5f)
            path.o(12.0f, 3.0f)
            path.m(2.0f, 12.0f)
            path.l(3.0f)
            path.t(8.0f)
            path.l(6.0f)
            path.t(-6.0f)
            path.l(2.0f)
            path.t(6.0f)
            path.l(6.0f)
            path.t(-8.0f)
            path.l(3.0f)
            path.m(12.0f, 3.0f)
            path.g()
            // path.a supplies the nodes accumulated by the calls above. The path calls depend on
            // their order, and addPath must come after the last one so the outline is complete.
            VectorIconBuilder.addPath(builder, path.a, fill)
            homeIcon = builder.build()
            rw1.b = homeIcon
        }
        // rememberedValue returns the next slot in order. Composer.Empty means the slot is new, so
        // the predicate is created once and stored. Because slots are matched by position, each
        // remember block in this body must run in the same sequence every time.
        var homeSelected = c.rememberedValue()
        val empty = Composer.Empty
        if (homeSelected === empty) {
            homeSelected = oh(7)
            c.updateRememberedValue(homeSelected)
        }
        // The remembered value is stored untyped and cast to the predicate type, which takes the
        // route and its argument bundle.
        val home = NavigationItem("Home", homeIcon, "home", null, homeSelected as (String, Bundle?) -> Boolean)
        // The total book count is passed through as-is, so a library with zero books still gets a
        // badge showing 0. The comic items below replace zero with null instead.
        val myLibrary = NavigationItem(
            "My Library", Icons.Outlined.LocalLibrary, SidebarRoutes.books(3, null), bookLibraryState.value.books.size, booksFilter("all")
        )
        // booksFilter builds a new predicate on each run instead of using a remembered slot, so
        // the filtered book entries add no slots.
        val reading = NavigationItem("Reading", Icons.AutoMirrored.Outlined.MenuBook, SidebarRoutes.books(2, "reading"), null, booksFilter("reading"))

        // Outlined.Check icon, built once and cached
        var checkIcon = CachedIcons.check
        // Unlike the home icon, this icon lists its nodes directly as PathNode values: seven
        // drawing nodes followed by Close.
        if (checkIcon == null) {
            val builder = VectorIconBuilder("Outlined.Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = SolidFill(tf0.b)
            val nodes = ArrayList<Any>(32)
            nodes.add(PathNode.MoveTo(9.0f, 16.17f))
            nodes.add(PathNode.LineTo(4.83f, 12.0f))
            nodes.add(PathNode.RelativeLineTo(-1.42f, 1.41f))
            nodes.add(PathNode.LineTo(9.0f, 19.0f))
            nodes.add(PathNode.LineTo(21.0f, 7.0f))
            nodes.add(PathNode.RelativeLineTo(-1.41f, -1.41f))
            nodes.add(PathNode.LineTo(9.0f, 16.17f))
            nodes.add(PathNode.Close)
            VectorIconBuilder.addPath(builder, nodes, fill)
            checkIcon = builder.build()
            CachedIcons.check = checkIcon
        }
        val read = NavigationItem("Read", checkIcon, SidebarRoutes.books(2, "read"), null, booksFilter("read"))

        val seriesIcon = Icons.Outlined.GridView
        var seriesSelected = c.rememberedValue()
        if (seriesSelected === empty) {
            seriesSelected = oh(11)
            c.updateRememberedValue(seriesSelected)
        }
        // seriesCount comes from the distinct non-null series computed above.
        val series = NavigationItem(
            "Series", seriesIcon, "series", seriesCount, seriesSelected as (String, Bundle?) -> Boolean
        )

        val authorsIcon = Icons.Outlined.People
        var authorsSelected = c.rememberedValue()
        if (authorsSelected === empty) {
            authorsSelected = oh(12)
            c.updateRememberedValue(authorsSelected)
        }
        val authors = NavigationItem(
            "Authors", authorsIcon, "authors", authorsCount, authorsSelected as (String, Bundle?) -> Boolean
        )

        val notebookIcon = tw.p()
        var notebookSelected = c.rememberedValue()
        if (notebookSelected === empty) {
            notebookSelected = oh(13)
            c.updateRememberedValue(notebookSelected)
        }
        val notebook = NavigationItem(
            "Notebook", notebookIcon, "notebook", null, notebookSelected as (String, Bundle?) -> Boolean
        )
        // The order of this list is the order in which rows render inside the Books section.
        val booksSection = "Books" to listOf(home, myLibrary, reading, read, series, authors, notebook)

        val comicLibrarySize = categoryState.value.libraryItems.size
        // A comic library of size zero becomes null, so NavigationItemRow draws no badge. Example:
        // an empty library shows no badge, and five items show 5.
        val comicLibrary = NavigationItem(
            "My Library", Icons.Outlined.CollectionsBookmark, SidebarRoutes.manga("library"),
            if (comicLibrarySize > 0) comicLibrarySize else null,
            vn("library", 0)
        )
        val discover = NavigationItem("Discover", Icons.Outlined.Search, SidebarRoutes.manga("discover"), null, vn("discover", 0))
        val history = NavigationItem("History", Icons.Outlined.History, SidebarRoutes.manga("history"), null, vn("history", 0))
        val releasesIcon = Icons.Outlined.NewReleases
        val releasesRoute = SidebarRoutes.manga("releases")
        val releasesSize = categoryState.value.releases.size
        // Same rule as the comic library: zero releases give null and no badge.
        val releases = NavigationItem(
            "Releases", releasesIcon, releasesRoute,
            if (releasesSize > 0) releasesSize else null,
            vn("releases", 0)
        )
        // The badge uses downloadingCount, so only queued or running downloads are counted, not
        // the whole downloads list.
        val downloads = NavigationItem(
            "Downloads", Icons.Outlined.Download, SidebarRoutes.manga("downloads"),
            if (downloadingCount > 0) downloadingCount else null,
            vn("downloads", 0)
        )
        val comicsSection = "Comics & Manga" to listOf(comicLibrary, discover, history, releases, downloads)

        val deviceIcon = Icons.Outlined.PhoneAndroid
        // Stays null when no account is present and is replaced by an empty list when the
        // Libraries section is assembled.
        var accountLibrary: List<NavigationItem>? = null
        // This is the same route as My Library, so both rows navigate to the same destination.
        // Each row still has its own selection predicate.
        val deviceRoute = SidebarRoutes.books(3, null)
        // Like My Library, the badge shows the full book count, including zero.
        val deviceCount = bookLibraryState.value.books.size
        var deviceSelected = c.rememberedValue()
        if (deviceSelected === empty) {
            deviceSelected = oh(14)
            c.updateRememberedValue(deviceSelected)
        }
        val deviceItems = listOf(
            NavigationItem(
                "On this device", deviceIcon, deviceRoute, deviceCount,
                deviceSelected as (String, Bundle?) -> Boolean
            )
        )
        val account = settingsState.value.account
        // The two branches open replace groups with different keys. The remembered predicate
        // inside the account branch therefore lives in its own group, and its presence or absence
        // does not shift the slots of the remember calls that follow.
        if (account == null) {
            c.startReplaceGroup(-23561225)
        } else {
            c.startReplaceGroup(-23561224)
            // The label is the account's display name followed by a fixed possessive suffix.
            val accountLabel = account.displayName + "'s PlotHaven"
            val accountIcon = Icons.Outlined.LocalLibrary
            var accountSelected = c.rememberedValue()
            if (accountSelected === empty) {
                accountSelected = oh(15)
                c.updateRememberedValue(accountSelected)
            }
            accountLibrary = listOf(
                NavigationItem(
                    accountLabel, accountIcon, "account", null,
                    accountSelected as (String, Bundle?) -> Boolean
                )
            )
        }
        // Closes whichever replace group the branch above opened.
        c.endReplaceGroup()
        // The device entry always comes first; the account entry follows only when an account is
        // set.
        val librariesSection = "Libraries" to (deviceItems + (accountLibrary ?: emptyList()))

        // Outlined.Inbox icon, built once and cached
        var inboxIcon = CachedIcons.inbox
        if (inboxIcon == null) {
            val builder = VectorIconBuilder("Outlined.Inbox", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = SolidFill(tf0.b)
            val path = bo(1)
            path.o(19.0f, 3.0f)
            path.m(5.0f, 3.0f)
            path.i(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.t(14.0f)
            path.i(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
            path.l(14.0f)
            path.i(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.m(21.0f, 5.0f)
            path.i(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            path.g()
            path.o(19.0f, 19.0f)
            path.m(5.0f, 19.0f)
            path.t(-3.0f)
            path.l(3.56f)
            path.i(0.69f, 1.19f, 1.97f, 2.0f, 3.45f, 2.0f)
            path.r(2.75f, -0.81f, 3.45f, -2.0f)
            PathSteps.lineVerticalAndClose(path, 19.0f, 16.0f, 3.0f)
            path.o(19.0f, 14.0f)
            path.l(-4.99f)
            path.i(0.0f, 1.1f, -0.9f, 2.0f, -2.0f, 2.0f)
            path.r(-2.0f, -0.9f, -2.0f, -2.0f)
            path.m(5.0f, 14.0f)
            path.m(5.0f, 5.0f)
            path.l(14.0f)
            path.t(9.0f)
            path.g()
            VectorIconBuilder.addPath(builder, path.a, fill)
            inboxIcon = builder.build()
            CachedIcons.inbox = inboxIcon
        }
        val unshelvedRoute = SidebarRoutes.books(2, "unshelved")
        // A book counts as unshelved when its shelfIds list is empty. Example: shelf lists [],
        // [s1] and [] give 2.
        val unshelvedCount = bookLibraryState.value.books.count { it.shelfIds.isEmpty() }
        val unshelvedItems = listOf(
            NavigationItem("Unshelved", inboxIcon, unshelvedRoute, unshelvedCount, booksFilter("unshelved"))
        )
        // One row per shelf, in the library's shelf order. Each row's icon, route and count come
        // from that shelf.
        val shelfItems = bookLibraryState.value.shelves.map { shelf ->
            val name = shelf.name
            val shelfId = shelf.id
            // Only an icon string equal to heart selects the outline heart. Any other value,
            // including null, falls back to Bookmarks.
            val shelfIcon = if (shelf.icon == "heart") {
                // Outlined.FavoriteBorder icon, built once and cached
                var heartIcon = tw.s
                // The heart icon is cached in tw.s, so the first heart shelf builds it and later
                // shelves, in this pass or later ones, reuse it.
                if (heartIcon == null) {
                    val builder = VectorIconBuilder("Outlined.FavoriteBorder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = SolidFill(tf0.b)
                    val path = PathSteps.startAt(16.5f, 3.0f)
                    path.i(-1.74f, 0.0f, -3.41f, 0.81f, -4.5f, 2.09f)
                    path.h(10.91f, 3.81f, 9.24f, 3.0f, 7.5f, 3.0f)
                    path.h(4.42f, 3.0f, 2.0f, 5.42f, 2.0f, 8.5f)
                    path.i(0.0f, 3.78f, 3.4f, 6.86f, 8.55f, 11.54f)
                    path.m(12.0f, 21.35f)
                    path.n(1.45f, -1.32f)
                    path.h(18.6f, 15.36f, 22.0f, 12.28f, 22.0f, 8.5f)
                    path.h(22.0f, 5.42f, 19.58f, 3.0f, 16.5f, 3.0f)
                    path.g()
                    path.o(12.1f, 18.55f)
                    path.n(-0.1f, 0.1f)
                    path.n(-0.1f, -0.1f)
                    path.h(7.14f, 14.24f, 4.0f, 11.39f, 4.0f, 8.5f)
                    path.h(4.0f, 6.5f, 5.5f, 5.0f, 7.5f, 5.0f)
                    path.i(1.54f, 0.0f, 3.04f, 0.99f, 3.57f, 2.36f)
                    path.l(1.87f)
                    path.h(13.46f, 5.99f, 14.96f, 5.0f, 16.5f, 5.0f)
                    path.i(2.0f, 0.0f, 3.5f, 1.5f, 3.5f, 3.5f)
                    path.i(0.0f, 2.89f, -3.14f, 5.74f, -7.9f, 10.05f)
                    path.g()
                    VectorIconBuilder.addPath(builder, path.a, fill)
                    heartIcon = builder.build()
                    tw.s = heartIcon
                }
                heartIcon
            } else {
                Icons.Outlined.Bookmarks
            }
            // A null shelf id yields the bare filter route with no shelf parameter. Example: id 42
            // gives books?filter=shelf&shelf=42, and a null id gives books?filter=shelf.
            val shelfRoute = "books?filter=shelf" + (if (shelfId != null) "&shelf=$shelfId" else "")
            // Counts books whose shelfIds contain this shelf's id. When the id is null, the
            // contains check looks for a null entry.
            val shelfCount = bookLibraryState.value.books.count { it.shelfIds.contains(shelfId) }
            // Uses the same un call as booksFilter, but with "shelf" as the filter and the shelf
            // id where booksFilter passes null.
            NavigationItem(name, shelfIcon, shelfRoute, shelfCount, un("shelf", shelfId, 0))
        }
        val shelvesSection = "Shelves" to (unshelvedItems + shelfItems)

        // The number of magic shelves varies, and each one remembers a slot. Wrapping the loop in
        // its own replace group keeps those per-shelf slots from shifting the remembered values
        // that come after the loop.
        c.startReplaceGroup(1661831807)
        // Sorting with MagicShelfOrder(7) happens before mapping, so sidebar order follows that
        // comparator rather than the stored order.
        val magicItems = bookLibraryState.value.magicShelves.sortedWith(MagicShelfOrder(7)).map { magicShelf ->
            val name = magicShelf.name
            val icon = k51.z()
            val id = magicShelf.id
            // The id is URI-encoded so spaces or slashes stay inside one path segment. Example: id
            // a b becomes magic/a%20b.
            val magicRoute = "magic/" + Uri.encode(id)
            val shelfChanged = c.changedInstance(magicShelf)
            var magicSelected = c.rememberedValue()
            // The predicate is rebuilt when this shelf arrives as a different instance or the slot
            // is new, because the shelf object itself is an argument to t.
            if (shelfChanged || magicSelected === empty) {
                magicSelected = t(magicShelf, 4)
                c.updateRememberedValue(magicSelected)
            }
            NavigationItem(name, icon, magicRoute, null, magicSelected as (String, Bundle?) -> Boolean)
        }
        c.endReplaceGroup()
        val newMagicIcon = Icons.Filled.Add
        // Encoding the literal new gives magic-edit/new.
        val newMagicRoute = "magic-edit/" + Uri.encode("new")
        var newMagicSelected = c.rememberedValue()
        if (newMagicSelected === empty) {
            newMagicSelected = oh(16)
            c.updateRememberedValue(newMagicSelected)
        }
        // The New magic shelf entry is always appended last, so this section has at least one row
        // even when no magic shelves exist.
        val magicSection = "Magic shelves" to (magicItems + NavigationItem(
            "New magic shelf", newMagicIcon, newMagicRoute, null,
            newMagicSelected as (String, Bundle?) -> Boolean
        ))
        // The order of this list is the top-to-bottom render order of the section blocks.
        val sections = listOf(booksSection, comicsSection, librariesSection, shelvesSection, magicSection)

        // Scrollable column holding all sections
        val columnModifier = Padding.paddingSymmetric(tw.u(SizeModifiers.fillMaxWidth(modifier, 1.0f), tw.t(c, 0, 1), true), 10.0f, 6.0f)
        val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.Top, Alignment.Start, c, 0)
        // The key hash, current locals and materialized modifier are read before the node opens,
        // then applied to it through the setters below.
        val keyHash = c.compositeKeyHashCode.hashCode()
        val localMap = c.currentCompositionLocalMap
        val materialized = UiNodes.materialize(c, columnModifier)
        // startReusableNode is followed by createNode on first insertion or by useNode on later
        // passes, which reuses the existing layout node. Every node emitted before the matching
        // endNode at the end of the body becomes a child of this column.
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(UiNodes.Constructor)
        } else {
            c.useNode()
        }
        // The measure policy, locals, key hash and modifier are applied to the column in this
        // fixed sequence on every run.
        ComposerSetters.set(c, columnPolicy, UiNodes.SetMeasurePolicy)
        ComposerSetters.set(c, localMap, UiNodes.SetResolvedCompositionLocals)
        ComposerSetters.set(c, keyHash, UiNodes.SetCompositeKeyHash)
        ComposerSetters.updater(c)
        ComposerSetters.set(c, materialized, UiNodes.SetModifier)
        // The outer replace group spans all sections; each section opens its own inner group for
        // its rows.
        c.startReplaceGroup(-57950327)
        val base = Modifier
        for ((title, items) in sections) {
            // Each section title is emitted before its rows, using padding values of 10, 16, 0 and
            // 6 dp.
            AppComponentsKt.uppercaseLabel(title, Padding.padding(base, 10.0f, 16.0f, 0.0f, 6.0f, 4), 0L, c, 48, 4)
            c.startReplaceGroup(-57946028)
            for (item in items) {
                // Each item decides its own highlight from the current route and arguments. Rows
                // whose predicates all match are highlighted together.
                val selected = item.isSelected(route, args)
                // Bits 0x70 equal to 32 mean the caller passed a new onNavigate. The click lambda
                // is rebuilt in that case or when this item differs from the one stored last time;
                // otherwise the remembered lambda is reused.
                val clickChanged = ((dirty and 0x70) == 32) or c.changed(item)
                var onClick = c.rememberedValue()
                if (clickChanged || onClick === empty) {
                    onClick = NavigateToItem(onNavigate, item, 6)
                    c.updateRememberedValue(onClick)
                }
                // Passing 0 as changed makes the row compute every change bit itself.
                NavigationItemRow(item, selected, onClick as () -> Unit, c, 0)
            }
            c.endReplaceGroup()
        }
        c.endReplaceGroup()
        // A 14 dp gap, a 1 dp full-width divider in the outline colour and an 8 dp gap separate
        // the sections from the fixed entries below.
        UiHelpersKt.Spacer(c, SizeModifiers.height(base, 14.0f))
        Boxes.emptyBox(BackgroundModifiers.background(SizeModifiers.height(SizeModifiers.fillMaxWidth(base, 1.0f), 1.0f), ColorPalette.outline, RectangleShape), c, 0)
        UiHelpersKt.Spacer(c, SizeModifiers.height(base, 8.0f))

        val statsIcon = Icons.Outlined.BarChart
        var statsSelected = c.rememberedValue()
        if (statsSelected === empty) {
            statsSelected = oh(17)
            c.updateRememberedValue(statsSelected)
        }
        val statsItem = NavigationItem(
            "Reading stats", statsIcon, "stats", null, statsSelected as (String, Bundle?) -> Boolean
        )
        // The stats, friends, settings and account rows decide their highlight by comparing route
        // with a literal string, not through the item's predicate. That predicate is still created
        // so its remembered slot stays in place.
        val statsActive = route == "stats"
        // Holds only the onNavigate bits. The value 32 means a new instance, and each fixed entry
        // below then rebuilds its click lambda.
        val navigateChanged = dirty and 0x70
        var openStats = c.rememberedValue()
        if (navigateChanged == 32 || openStats === empty) {
            openStats = qn(onNavigate, 4)
            c.updateRememberedValue(openStats)
        }
        NavigationItemRow(statsItem, statsActive, openStats as () -> Unit, c, 0)

        // Friends appears only when an account is set. The else branch opens an empty group under
        // a different key, so the shared endReplaceGroup always has a group to close.
        if (settingsState.value.account != null) {
            c.startReplaceGroup(-57932263)
            val friendsIcon = Icons.Outlined.People
            var friendsSelected = c.rememberedValue()
            if (friendsSelected === empty) {
                friendsSelected = oh(8)
                c.updateRememberedValue(friendsSelected)
            }
            val friendsItem = NavigationItem(
                "Friends", friendsIcon, "friends", null, friendsSelected as (String, Bundle?) -> Boolean
            )
            val friendsActive = route == "friends"
            var openFriends = c.rememberedValue()
            if (navigateChanged == 32 || openFriends === empty) {
                openFriends = qn(onNavigate, 5)
                c.updateRememberedValue(openFriends)
            }
            NavigationItemRow(friendsItem, friendsActive, openFriends as () -> Unit, c, 0)
        } else {
            c.startReplaceGroup(-1795760806)
        }
        c.endReplaceGroup()

        val settingsIcon = Icons.Outlined.Settings
        var settingsSelected = c.rememberedValue()
        if (settingsSelected === empty) {
            settingsSelected = oh(9)
            c.updateRememberedValue(settingsSelected)
        }
        val settingsItem = NavigationItem(
            "Settings", settingsIcon, "settings?section=general", null,
            settingsSelected as (String, Bundle?) -> Boolean
        )
        // Compared with the template string settings?section={section}, not the concrete
        // settings?section=general that the item navigates to. The row is active only when route
        // holds that template string.
        val settingsActive = route == "settings?section={section}"
        var openSettings = c.rememberedValue()
        if (navigateChanged == 32 || openSettings === empty) {
            openSettings = qn(onNavigate, 6)
            c.updateRememberedValue(openSettings)
        }
        NavigationItemRow(settingsItem, settingsActive, openSettings as () -> Unit, c, 0)

        // The same account route is used in both states; only the label depends on whether an
        // account is set.
        val accountLabel = if (settingsState.value.account == null) "Sign in (optional)" else "Account & sync"
        val accountIcon = k51.y()
        var accountSelected = c.rememberedValue()
        if (accountSelected === empty) {
            accountSelected = oh(10)
            c.updateRememberedValue(accountSelected)
        }
        val accountItem = NavigationItem(
            accountLabel, accountIcon, "account", null, accountSelected as (String, Bundle?) -> Boolean
        )
        val accountActive = route == "account"
        var openAccount = c.rememberedValue()
        if (navigateChanged == 32 || openAccount === empty) {
            openAccount = qn(onNavigate, 7)
            c.updateRememberedValue(openAccount)
        }
        NavigationItemRow(accountItem, accountActive, openAccount as () -> Unit, c, 0)
        UiHelpersKt.Spacer(c, SizeModifiers.height(base, 16.0f))
        // Closes the column node opened above; the trailing spacer is its last child.
        c.endNode()
    } else {
        c.skipToGroupEnd()
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        // As in the other composables, the restart block receives the original arguments and
        // changed rather than dirty.
        scope.updateScope(og(currentRoute, onNavigate, modifier, changed))
    }
}

/** Selection predicate for the books list with the given filter. */
fun booksFilter(filter: String) = un(filter, null, 0)

/**
 * One sidebar row: icon, label and optional count badge, highlighted when selected.
 */
fun NavigationItemRow(item: NavigationItem, isSelected: Boolean, onClick: () -> Unit, c: Composer, changed: Int) {
    c.startRestartGroup(1250128805)
    // The caller's changed is combined first. Then item adds 4/2, compared by equality; isSelected
    // adds 32/16; and onClick adds 256/128, compared by instance.
    val dirty = changed or (if (c.changed(item)) 4 else 2) or (if (c.changed(isSelected)) 32 else 16) or
        (if (c.changedInstance(onClick)) 256 else 128)
    // Same mask and target as the sidebar: the body is skipped only when item, selection and click
    // lambda are all unchanged and the force bit is clear.
    if (c.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        val base = Modifier
        // Every row is full width and 44 dp tall.
        val rowSize = SizeModifiers.height(SizeModifiers.fillMaxWidth(base, 1.0f), 44.0f)
        val shape = ColorSet.controlShape
        // The modifier chain applies size, clip to the control shape, background, a 1 dp border in
        // the same shape, click handling, and finally 12 dp of horizontal padding. Because padding
        // comes last, it insets only the content, while the highlight and the clickable area cover
        // the whole row.
        val rowModifier = Padding.paddingSymmetric(
            ClickableModifiers.clickable(
                BorderModifier.border(
                    BackgroundModifiers.background(BackgroundModifiers.clip(rowSize, shape), if (isSelected) ColorPalette.accentSoft else tf0.f, RectangleShape), 1.0f,
                    if (isSelected) tf0.b(ColorPalette.accent, 0.28f) else tf0.f, shape
                ),
                false, null, RoleValue(0), onClick, 11
            ),
            12.0f, 0.0f, 2
        )
        val verticalAlignment = Alignment.CenterVertically
        // Children are placed left to right and centred vertically.
        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, verticalAlignment, c, 48)
        val keyHash = c.compositeKeyHashCode.hashCode()
        val localMap = c.currentCompositionLocalMap
        val materialized = UiNodes.materialize(c, rowModifier)
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(UiNodes.Constructor)
        } else {
            c.useNode()
        }
        ComposerSetters.set(c, rowPolicy, UiNodes.SetMeasurePolicy)
        ComposerSetters.set(c, localMap, UiNodes.SetResolvedCompositionLocals)
        ComposerSetters.set(c, keyHash, UiNodes.SetCompositeKeyHash)
        ComposerSetters.updater(c)
        ComposerSetters.set(c, materialized, UiNodes.SetModifier)
        val icon = item.icon
        // Selected rows tint the icon textPrimary; unselected rows use textTertiary.
        val iconTint = if (isSelected) ColorPalette.textPrimary else ColorPalette.textTertiary
        ActionButton.Icon(icon, null, SizeModifiers.size(base, 19.0f), iconTint, c, 432, 0)
        UiHelpersKt.Spacer(c, SizeModifiers.width(base, 14.0f))
        val label = item.label
        // The title style is copied with SemiBold for the selected row and Medium otherwise.
        val labelStyle = PackedTextStyle.copy(AppTypography.title, 0L, 0L, if (isSelected) FontWeight.SemiBold else FontWeight.Medium, null, 0L, 0L, null, 16777211)
        val labelColor = if (isSelected) ColorPalette.textPrimary else ColorPalette.textMuted
        // A weight of 1 lets the label take the space between the icon and the badge, which pushes
        // the badge to the row's end.
        ActionButton.Text(
            label, LayoutWeight.weight(1.0f.coerceAtMost(Float.MAX_VALUE), true), labelColor, 0L, 0L, null, 0L, 2, false, 1, 0,
            labelStyle, c, 0, 24960, 110584
        )
        val count = item.count
        // The badge is drawn only for a non-null count. Both branches open groups under different
        // keys so the slot layout stays consistent whether or not a count is present.
        if (count == null) {
            c.startReplaceGroup(651718325)
        } else {
            c.startReplaceGroup(651718326)
            AppComponentsKt.countBadge(count, null, ColorPalette.textSecondary, c, 0, 2)
        }
        c.endReplaceGroup()
        // Closes the row node opened above.
        c.endNode()
    } else {
        c.skipToGroupEnd()
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.updateScope(tn(item, isSelected, onClick, changed))
    }
}

/**
 * Library top bar: optional menu button, search field, add/find/activity actions
 * and the account avatar with its dropdown menu.
 */
fun LibraryTopBar(
    showMenuButton: Boolean,
    onMenuClick: () -> Unit,
    navState: AppNavController,
    onNavigate: (String) -> Unit,
    c: Composer,
    changed: Int
) {
    c.startRestartGroup(641222538)
    // showMenuButton gets no check here, so its bits come only from changed. onMenuClick is
    // checked by instance only when the caller left bits 0x30 at zero, giving 32/16. navState
    // (256/128) and onNavigate (2048/1024) are always checked by instance.
    val dirty = (if ((changed and 0x30) == 0) changed or (if (c.changedInstance(onMenuClick)) 32 else 16) else changed) or
        (if (c.changedInstance(navState)) 256 else 128) or (if (c.changedInstance(onNavigate)) 2048 else 1024)
    // Mask 0x493 keeps the force bit and the four "same" bits. The value 1170 = 2 + 16 + 128 +
    // 1024, so the bar is skipped only when every parameter reports unchanged.
    if (c.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        val context = c.consume(tc.b)
        val settingsState = StateFlows.collectAsState(getAppContainer(context).settingsRepo.settingsFlow, c)
        // The window size read here decides between the compact and the wide add button further
        // down.
        val windowSize = c.consume(LocalWindowSize) as WindowSize
        var menuState = c.rememberedValue()
        val empty = Composer.Empty
        // The menu-open flag is remembered once and starts as false. Both the avatar click lambda
        // and the dismiss lambda below are built from this same state object.
        if (menuState === empty) {
            menuState = mutableStateOf(false)
            c.updateRememberedValue(menuState)
        }
        val showMenu = menuState as MutableState<Any?>
        val base = Modifier
        val barSize = SizeModifiers.fillMaxWidth(base, 1.0f)
        val barColor = ColorPalette.background
        val rectShape = RectangleShape
        // Background is applied before statusBarsPadding and the 12 dp / 8 dp padding, so the bar
        // colour extends under the status bar while the content stays below it.
        val barModifier = Padding.paddingSymmetric(BackgroundModifiers.background(barSize, barColor, rectShape).statusBarsPadding(), 12.0f, 8.0f)
        val verticalAlignment = Alignment.CenterVertically
        val barPolicy = RowPolicies.rowMeasurePolicy(uo(8.0f, gb(23)), verticalAlignment, c, 54)
        val barKeyHash = c.compositeKeyHashCode.hashCode()
        val barLocalMap = c.currentCompositionLocalMap
        val barMaterialized = UiNodes.materialize(c, barModifier)
        c.startReusableNode()
        // The node constructor and setter references are read once and reused for every nested
        // node in the bar.
        val inserting = c.inserting
        val constructor = UiNodes.Constructor
        if (inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        val setMeasurePolicy = UiNodes.SetMeasurePolicy
        ComposerSetters.set(c, barPolicy, setMeasurePolicy)
        val setLocalMap = UiNodes.SetResolvedCompositionLocals
        ComposerSetters.set(c, barLocalMap, setLocalMap)
        val setKeyHash = UiNodes.SetCompositeKeyHash
        ComposerSetters.set(c, barKeyHash, setKeyHash)
        ComposerSetters.updater(c)
        val setModifier = UiNodes.SetModifier
        ComposerSetters.set(c, barMaterialized, setModifier)

        // The leading button is emitted only when showMenuButton is true; the else branch opens an
        // empty group under its own key.
        if (showMenuButton) {
            c.startReplaceGroup(-1767374739)
            // Outlined.Menu icon, built once and cached
            var menuIcon = CachedIcons.menu
            if (menuIcon == null) {
                val builder = VectorIconBuilder("Outlined.Menu", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = SolidFill(tf0.b)
                val path = bo(1)
                path.o(3.0f, 18.0f)
                path.l(18.0f)
                path.t(-2.0f)
                PathSteps.lineVerticalAndClose(path, 3.0f, 16.0f, 2.0f)
                PathSteps.moveHorizontalVertical(path, 3.0f, 13.0f, 18.0f, -2.0f)
                PathSteps.lineVerticalAndClose(path, 3.0f, 11.0f, 2.0f)
                path.o(3.0f, 6.0f)
                path.t(2.0f)
                path.l(18.0f)
                PathSteps.linesAndClose(path, 21.0f, 6.0f, 3.0f, 6.0f)
                VectorIconBuilder.addPath(builder, path.a, fill)
                menuIcon = builder.build()
                CachedIcons.menu = menuIcon
            }
            AppComponentsKt.navigationButton(menuIcon, onMenuClick, null, 0L, c, ((dirty shl 3) and 0x380) or 0x6030)
        } else {
            c.startReplaceGroup(1046026172)
        }
        c.endReplaceGroup()

        // Search field that opens the search screen
        val searchSize = SizeModifiers.height(LayoutWeight.weight(1.0f.coerceAtMost(Float.MAX_VALUE), true), 40.0f)
        val pillShape = ColorSet.controlShape
        val searchBorder = BorderModifier.border(BackgroundModifiers.background(BackgroundModifiers.clip(searchSize, pillShape), ColorPalette.surface, rectShape), 1.0f, ColorPalette.outline, pillShape)
        val searchRole = RoleValue(0)
        // The search lambda is rebuilt only when navState is a different instance, because
        // navState is the argument to pn.
        val navStateChanged = c.changedInstance(navState)
        var openSearch = c.rememberedValue()
        if (navStateChanged || openSearch === empty) {
            openSearch = pn(navState, 0)
            c.updateRememberedValue(openSearch)
        }
        // The click is labelled Search. Padding sits inside the clickable area, so the whole pill
        // responds to taps.
        val searchModifier = Padding.paddingSymmetric(
            ClickableModifiers.clickable(searchBorder, false, "Search", searchRole, openSearch as () -> Unit, 9), 12.0f, 0.0f, 2
        )
        val startArrangement = Arrangement.Start
        val searchPolicy = RowPolicies.rowMeasurePolicy(startArrangement, verticalAlignment, c, 48)
        val searchKeyHash = c.compositeKeyHashCode.hashCode()
        val searchLocalMap = c.currentCompositionLocalMap
        val searchMaterialized = UiNodes.materialize(c, searchModifier)
        // A second row node nested in the bar holds the icon and the hint text; the endNode right
        // after the hint closes it.
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        ComposerSetters.set(c, searchPolicy, setMeasurePolicy)
        ComposerSetters.set(c, searchLocalMap, setLocalMap)
        ComposerSetters.set(c, searchKeyHash, setKeyHash)
        ComposerSetters.set(c, searchMaterialized, setModifier)
        val searchIcon = Icons.Outlined.Search
        val hintColor = ColorPalette.textSecondary
        ActionButton.Icon(searchIcon, null, SizeModifiers.size(base, 18.0f), hintColor, c, 432, 0)
        UiHelpersKt.Spacer(c, SizeModifiers.width(base, 8.0f))
        ActionButton.Text("Title, author\u2026", null, hintColor, 0L, 0L, null, 0L, 0, false, 1, 0, AppTypography.body, c, 6, 24576, 114682)
        c.endNode()

        // Compact windows get an icon-only button. Other sizes get a bordered pill with icon and
        // text. The two branches remember different lambdas, qn with 0 and qn with 1, inside
        // groups with distinct keys.
        if (windowSize == WindowSize.COMPACT) {
            c.startReplaceGroup(1046634237)
            val addIcon = Icons.Filled.Add
            // Bits 0x1c00 belong to onNavigate; 2048 means the caller passed a new instance.
            val navigateChanged = (dirty and 0x1c00) == 2048
            var openAdd = c.rememberedValue()
            if (navigateChanged || openAdd === empty) {
                openAdd = qn(onNavigate, 0)
                c.updateRememberedValue(openAdd)
            }
            AppComponentsKt.actionButton(addIcon, "Add books", openAdd as () -> Unit, null, 40.0f, false, 0L, false, c, 24624, 232)
            c.endReplaceGroup()
        } else {
            c.startReplaceGroup(1046747728)
            // The wide button is 40 dp tall, clipped to the control shape and outlined 1 dp in
            // outlineVariant, with no background fill.
            val addBorder = BorderModifier.border(BackgroundModifiers.clip(SizeModifiers.height(base, 40.0f), pillShape), 1.0f, ColorPalette.outlineVariant, pillShape)
            val navigateChanged = (dirty and 0x1c00) == 2048
            var openAdd = c.rememberedValue()
            if (navigateChanged || openAdd === empty) {
                openAdd = qn(onNavigate, 1)
                c.updateRememberedValue(openAdd)
            }
            val addModifier = Padding.paddingSymmetric(ClickableModifiers.clickable(addBorder, false, null, null, openAdd as () -> Unit, 15), 12.0f, 0.0f, 2)
            val addPolicy = RowPolicies.rowMeasurePolicy(startArrangement, verticalAlignment, c, 48)
            val addKeyHash = c.compositeKeyHashCode.hashCode()
            val addLocalMap = c.currentCompositionLocalMap
            val addMaterialized = UiNodes.materialize(c, addModifier)
            c.startReusableNode()
            if (c.inserting) {
                c.createNode(constructor)
            } else {
                c.useNode()
            }
            ComposerSetters.set(c, addPolicy, setMeasurePolicy)
            ComposerSetters.set(c, addLocalMap, setLocalMap)
            ComposerSetters.set(c, addKeyHash, setKeyHash)
            ComposerSetters.set(c, addMaterialized, setModifier)
            val addIcon = Icons.Filled.Add
            val accent = ColorPalette.textPrimary
            ActionButton.Icon(addIcon, null, SizeModifiers.size(base, 18.0f), accent, c, 432, 0)
            UiHelpersKt.Spacer(c, SizeModifiers.width(base, 6.0f))
            ActionButton.Text(
                "Add books", null, accent, 0L, 0L, null, 0L, 0, false, 0, 0,
                PackedTextStyle.copy(AppTypography.title, 0L, 0L, FontWeight.SemiBold, null, 0L, 0L, null, 16777211), c, 6, 0, 131066
            )
            c.endNode()
            c.endReplaceGroup()
        }

        // The find and activity buttons appear only when the configuration's screenWidthDp is at
        // least 400. Example: 399 hides both and 400 shows both.
        if ((c.consume(tc.a) as Configuration).screenWidthDp >= 400) {
            c.startReplaceGroup(1047453691)
            val findIcon = Icons.Outlined.TravelExplore
            val navigateBits = dirty and 0x1c00
            val findChanged = navigateBits == 2048
            var openFind = c.rememberedValue()
            if (findChanged || openFind === empty) {
                openFind = qn(onNavigate, 2)
                c.updateRememberedValue(openFind)
            }
            AppComponentsKt.actionButton(findIcon, "Find books", openFind as () -> Unit, null, 40.0f, false, 0L, false, c, 221232, 200)
            val activityIcon = Icons.Outlined.Notifications
            val activityChanged = navigateBits == 2048
            var openActivity = c.rememberedValue()
            if (activityChanged || openActivity === empty) {
                openActivity = qn(onNavigate, 3)
                c.updateRememberedValue(openActivity)
            }
            AppComponentsKt.actionButton(activityIcon, "Activity", openActivity as () -> Unit, null, 40.0f, false, 0L, false, c, 221232, 200)
            c.endReplaceGroup()
        } else {
            // An empty group under a separate key keeps the group structure parallel to the other
            // branch.
            c.startReplaceGroup(1047669916)
            c.endReplaceGroup()
        }

        // Account avatar with dropdown menu
        val topStart = Alignment.TopStart
        // The outer box holds both the avatar box and the qe.a call below, so the menu is emitted
        // as a sibling of the avatar inside the same box.
        val outerPolicy = BoxPolicies.boxMeasurePolicy(topStart, false)
        val outerKeyHash = c.compositeKeyHashCode.hashCode()
        val outerLocalMap = c.currentCompositionLocalMap
        val outerMaterialized = UiNodes.materialize(c, base)
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        ComposerSetters.set(c, outerPolicy, setMeasurePolicy)
        ComposerSetters.set(c, outerLocalMap, setLocalMap)
        ComposerSetters.set(c, outerKeyHash, setKeyHash)
        ComposerSetters.set(c, outerMaterialized, setModifier)
        // The account is read once here and used both for the avatar choice and as an argument to
        // the menu content.
        val account = settingsState.value.account
        val circle = CircleShape
        val avatarClip = BackgroundModifiers.clip(base, circle)
        var openMenu = c.rememberedValue()
        // Remembered with no key because showMenu is itself remembered and never replaced, so the
        // lambda's input is always the same state object.
        if (openMenu === empty) {
            openMenu = AccountMenuToggle(showMenu, 4)
            c.updateRememberedValue(openMenu)
        }
        val avatarModifier = ClickableModifiers.clickable(avatarClip, false, "Account menu", null, openMenu as () -> Unit, 13)
        val avatarPolicy = BoxPolicies.boxMeasurePolicy(topStart, false)
        val avatarKeyHash = c.compositeKeyHashCode.hashCode()
        val avatarLocalMap = c.currentCompositionLocalMap
        val avatarMaterialized = UiNodes.materialize(c, avatarModifier)
        c.startReusableNode()
        if (c.inserting) {
            c.createNode(constructor)
        } else {
            c.useNode()
        }
        ComposerSetters.set(c, avatarPolicy, setMeasurePolicy)
        ComposerSetters.set(c, avatarLocalMap, setLocalMap)
        ComposerSetters.set(c, avatarKeyHash, setKeyHash)
        ComposerSetters.set(c, avatarMaterialized, setModifier)
        // With an account, the avatar is drawn from the display name at 36 dp. Without one, a
        // placeholder circle of the same 36 dp size is drawn.
        if (account != null) {
            c.startReplaceGroup(1203956923)
            AppComponentsKt.avatar(account.displayName, 36.0f, null, c, 48)
            c.endReplaceGroup()
        } else {
            c.startReplaceGroup(1203958912)
            // The placeholder is a 36 dp circle with a 1 dp outlineVariant border. Its centred 22
            // dp icon carries the content description Account.
            val placeholderModifier = BorderModifier.border(BackgroundModifiers.clip(SizeModifiers.size(base, 36.0f), circle), 1.0f, ColorPalette.outlineVariant, circle)
            val placeholderPolicy = BoxPolicies.boxMeasurePolicy(Alignment.Center, false)
            val placeholderKeyHash = c.compositeKeyHashCode.hashCode()
            val placeholderLocalMap = c.currentCompositionLocalMap
            val placeholderMaterialized = UiNodes.materialize(c, placeholderModifier)
            c.startReusableNode()
            if (c.inserting) {
                c.createNode(constructor)
            } else {
                c.useNode()
            }
            ComposerSetters.set(c, placeholderPolicy, setMeasurePolicy)
            ComposerSetters.set(c, placeholderLocalMap, setLocalMap)
            ComposerSetters.set(c, placeholderKeyHash, setKeyHash)
            ComposerSetters.set(c, placeholderMaterialized, setModifier)
            val accountIcon = k51.y()
            val iconColor = ColorPalette.textMuted
            ActionButton.Icon(accountIcon, "Account", SizeModifiers.size(base, 22.0f), iconColor, c, 432, 0)
            c.endNode()
            c.endReplaceGroup()
        }
        // Closes the clickable avatar box; the menu call below is still inside the outer box.
        c.endNode()
        // Reading showMenu.value during composition means that toggling the flag recomposes this
        // scope and changes the expanded argument passed below.
        val menuExpanded = showMenu.value as Boolean
        val menuColor = ColorPalette.cardBackground
        val menuShape = ColorSet.cardShape
        var dismissMenu = c.rememberedValue()
        if (dismissMenu === empty) {
            dismissMenu = AccountMenuToggle(showMenu, 5)
            c.updateRememberedValue(dismissMenu)
        }
        // qe.a receives the expanded flag, the remembered dismiss lambda, cardShape,
        // cardBackground and a remembered composable lambda built from navState, account, context
        // and showMenu.
        qe.a(
            menuExpanded, dismissMenu as () -> Unit, null, 0L, null, null, menuShape, menuColor, 0.0f,
            ComposableLambdas.rememberComposableLambda(580763163, fl2(navState, account, context, showMenu, 1), c), c, 48, 1852
        )
        // The first endNode closes the outer avatar box, and the second closes the bar row opened
        // at the start of the body.
        c.endNode()
        c.endNode()
    } else {
        c.skipToGroupEnd()
    }
    val scope = c.endRestartGroup()
    if (scope != null) {
        scope.updateScope(rn(showMenuButton, onMenuClick, navState, onNavigate, changed))
    }
}

/** Horizontal padding in dp for the given window size, by its ordinal. */
fun paddingForWindowSize(windowSize: WindowSize): Float {
    // Matches on the ordinal, not the constant: ordinals 0, 1 and 2 give 16, 24 and 32 dp.
    // Reordering the enum changes which size gets which padding, and any further constant reaches
    // the else branch, which throws NoWhenBranchMatchedException.
    return when (windowSize.ordinal) {
        0 -> 16.0f
        1 -> 24.0f
        2 -> 32.0f
        else -> throw NoWhenBranchMatchedException()
    }
}
