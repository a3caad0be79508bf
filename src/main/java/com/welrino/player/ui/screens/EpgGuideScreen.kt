/*
 * Draws the live TV guide and drives it from the remote. Channels and settings come in as view
 * model flows; a produceState block turns them into a model of groups and visible channels, and a
 * second block picks and sorts the rows of the current group. The grid covers twelve half-hour
 * slots from the slot containing the moment the screen opened, and the channel rows and the time
 * header share one horizontal scroll. Selection, cursor time, focus zone and dialog targets are
 * plain state holders handed to a key handler object, which reads and writes them when a key
 * arrives. Nullable targets open the PIN, options, hide and custom-tab dialogs. The helpers below
 * the screen build the model, sort rows, open a category and start playback.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import com.welrino.player.util.ContentSafety
import com.welrino.player.data.db.ChannelEntity
import com.welrino.player.data.db.EpgProgramEntity
import com.welrino.player.player.PlayerFactory
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.ChannelLogo
import com.welrino.player.ui.components.EmptyState
import com.welrino.player.ui.theme.accentColor
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed
import com.welrino.player.ui.theme.brandSurface
import com.welrino.player.ui.theme.brandSurface2
import com.welrino.player.ui.theme.brandWhite
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One half hour in milliseconds, 1,800,000; the grid is twelve of these slots and the time header
 * steps by one.
 */
private const val SLOT_MS = 30 * 60_000L

/**
 * The TV guide ("live"): a category sidebar beside a grid of channels against time. D-pad moves over
 * channels and through time, OK plays (or replays a past show with catch-up), holding OK opens
 * the options, BLUE hides, GREEN moves to a Custom tab, YELLOW favourites, RED opens the lineup.
 * Sports opens it with its own channel set (requestedGuideChannels/Title).
 */
@Composable
fun EpgGuideScreen(vm: AppViewModel, nav: NavController) {
    // The context builds the preview player and supplies the screen density used to turn dp into
    // scroll pixels.
    val ctx = LocalContext.current
    // A set handed over by Sports; it stays until the guide leaves the back stack.
    val requested = remember { vm.requestedGuideChannels }
    // Remembered once, like the channel set, so the heading stays the same even if the view model
    // value changes while the guide is open.
    val title = remember { vm.requestedGuideTitle }
    // A category asked for elsewhere is honoured only when no channel set was handed over: with a
    // set present, takeIf yields null and the guide opens on "All Channels", as it also does when
    // nothing was requested.
    val startGroup = remember { vm.requestedCategory.takeIf { requested == null } ?: "All Channels" }
    // requestedCategory is cleared as soon as it has been captured, so a later visit does not
    // reopen the same category.
    DisposableEffect(Unit) {
        vm.requestedCategory = null
        onDispose {
            // getBackStackEntry throws when the route is not on the back stack, so failure means
            // the guide has really left; if another screen such as the player was only pushed on
            // top, the handed-over set is kept for the return.
            if (runCatching { nav.getBackStackEntry("live") }.isFailure) {
                vm.requestedGuideChannels = null
                vm.requestedGuideTitle = null
            }
        }
    }
    val all by vm.channels.collectAsState()
    val favKeys = vm.favoriteKeys.collectAsState()
    // Kept as a State rather than a delegated value because the key handler and the row builder
    // read sort.value when they run, not when this line runs.
    val sort = vm.settings.guideSort.collectAsState("MYORDER")
    val density by vm.settings.guideDensity.collectAsState("COZY")
    val clock24 by vm.settings.clock24h.collectAsState(false)
    val accentName by vm.settings.accent.collectAsState("")
    val autoPreview by vm.settings.autoPreview.collectAsState(true)
    val parentalUnlocked by vm.parentalUnlocked.collectAsState()
    val parentalEnabled by vm.parentalEnabled.collectAsState()
    val parentalPin = vm.settings.parentalPin.collectAsState("")
    val catOrder by vm.categoryOrder.collectAsState()
    val merge by vm.settings.mergeCategories.collectAsState(false)
    val combineAll by vm.combineAll.collectAsState()
    val masterOn = vm.masterLineupOn.collectAsState()
    val recents by vm.recents.collectAsState()
    val guideCats by vm.guideCategories.collectAsState()
    val fetched = vm.guide.collectAsState()
    // Stored rows (an imported XMLTV source) first; the fetched short EPG fills the channels they miss.
    val stored = remember { mutableStateOf<Map<String, List<EpgProgramEntity>>>(emptyMap()) }
    // Map plus lets the right-hand side win on a shared key, so non-empty stored rows replace
    // fetched ones; empty stored lists are dropped first so they cannot blank out fetched data,
    // e.g. fetched A=[x] with stored A=[] keeps [x].
    val guide = remember { derivedStateOf { fetched.value + stored.value.filterValues { it.isNotEmpty() } } }
    val catchupMap = vm.catchup.collectAsState()
    // A channel's rank is its index in recents, so the first recent ranks 0 and sorts first under
    // WATCHED; a key listed twice keeps its last index, because toMap keeps the last pair.
    val watchRank = remember(recents) { recents.mapIndexed { i, r -> r.channelKey to i }.toMap() }
    val adultLocked = !parentalUnlocked
    // A handed-over channel set replaces the full channel list for the whole screen.
    val raw = requested ?: all

    // Ticks every 30 seconds; the loop ends when the state leaves composition. The ticks drive the
    // airing-now shading and the past and upcoming checks.
    val nowMs = produceState(System.currentTimeMillis()) {
        while (true) {
            delay(30_000)
            value = System.currentTimeMillis()
        }
    }
    // The grid runs six hours from the half hour at or before now.
    val gridStartMs = remember { nowMs.value / SLOT_MS * SLOT_MS }
    // Six hours after the grid start: a screen opened at 14:47 gets a start of 14:30 and an end of
    // 20:30. The start is remembered, so the grid does not move while the screen stays open.
    val gridEndMs = gridStartMs + 12 * SLOT_MS
    // The cursor is a point in time, not a cell; it starts at the moment the screen opened.
    val cursorMs = remember { mutableStateOf(nowMs.value) }
    val selectedRow = remember { mutableStateOf(0) }
    // Zone 1 is the category sidebar, where the sort chip and sidebar highlight react;
    // applyCategory sets it back to 0, the grid.
    val zone = remember { mutableIntStateOf(0) }
    val catFocus = remember { mutableIntStateOf(0) }
    val sortFocused = remember { mutableStateOf(false) }
    val optMenuOpen = remember { mutableStateOf(false) }
    val okConsumed = remember { mutableStateOf(false) }
    val optSel = remember { mutableStateOf(0) }
    val groupFilter = remember { mutableStateOf(startGroup) }
    // A non-null group here opens the PIN dialog for that group.
    val pendingGroup = remember { mutableStateOf<String?>(null) }
    // A non-null channel in either target opens its dialog; clearing it closes the dialog.
    val hideTarget = remember { mutableStateOf<ChannelEntity?>(null) }
    val addTarget = remember { mutableStateOf<ChannelEntity?>(null) }

    // The model is rebuilt only when one of these keys changes; sort and favourites are read as
    // current values but are not keys, so changing only them does not rerun this block.
    val gm by produceState(GuideModel(emptyList(), listOf("All Channels")), raw, adultLocked, parentalEnabled, catOrder, merge, combineAll, masterOn.value) {
        value = buildGuideModelAsync(!vm.adultVisible(), adultLocked, watchRank, emptyList(), raw, sort.value, favKeys.value, catOrder, merge, combineAll, masterOn.value)
    }
    // Rows are rebuilt whenever the model, the chosen group, the sort, the favourites or the watch
    // ranking change; the group, favourites and sort are passed as holders and read when the
    // builder runs.
    val channels = produceState(emptyList<ChannelEntity>(), gm, groupFilter.value, sort.value, favKeys.value, watchRank) {
        value = buildGroupChannelsAsync(gm.allChannels, watchRank, emptyMap(), gm, groupFilter, favKeys, sort)
    }
    // Null when the group is empty or the selected row lies past its end, which hides the preview
    // and the now-playing line.
    val selected = channels.value.getOrNull(selectedRow.value)
    // The selected channel's programmes, for OK on a past show.
    val selGuide = remember(selected) { derivedStateOf { selected?.let { guide.value[vm.epgKey(it)] } ?: emptyList() } }
    // Guide data for the rows around the selection.
    LaunchedEffect(channels.value, selectedRow.value / 10) {
        // Guide data is loaded for ten rows above to twenty below the selection, e.g. row 25 loads
        // rows 15 to 44. The effect's key is the row divided by ten, so it reruns only when the
        // selection crosses into another block of ten, such as 29 to 30.
        val near = channels.value.drop((selectedRow.value - 10).coerceAtLeast(0)).take(30)
        vm.ensureGuideEpg(near)
        // Each nearby channel's stored rows replace its earlier entry under its guide key, while
        // other channels' entries are kept.
        stored.value = stored.value + near.associate { vm.epgKey(it) to vm.storedGuide(it) }
    }

    // The style and its date formatter are rebuilt only when the density, clock or accent setting
    // changes.
    val style = remember(density, clock24, accentName) { guideStyle(density, clock24, accentName) }
    val hScroll = rememberScrollState()
    val listState = rememberLazyListState()
    // Keeps the selected row in view; an empty group is skipped so there is no item to scroll to.
    LaunchedEffect(selectedRow.value) { if (channels.value.isNotEmpty()) listState.animateScrollToItem(selectedRow.value) }
    val catState = rememberLazyListState()
    // Keeps the focused category in view in the sidebar.
    LaunchedEffect(catFocus.intValue) { if (gm.groups.isNotEmpty()) catState.animateScrollToItem(catFocus.intValue) }
    LaunchedEffect(cursorMs.value) {
        // Scrolls so the half hour before the cursor stays visible: minutes after the grid start,
        // less 30 and floored at 0, times the per-minute width in dp, times the screen density. A
        // cursor 75 minutes in, at 6 dp per minute and density 2, gives 45 × 6 × 2 = 540 px.
        hScroll.animateScrollTo((((cursorMs.value - gridStartMs) / 60_000L - 30).coerceAtLeast(0) * style.perMin.value * ctx.resources.displayMetrics.density).toInt())
    }

    // The preview plays the selected channel after a short pause on it.
    val preview = remember { PlayerFactory.build(ctx) }
    // Keyed on the preview player, so the disposal work in PaneDisposable runs once when the
    // screen leaves composition.
    DisposableEffect(preview) { PaneDisposable(preview) }
    // Restarts when the selected stream or the auto-preview setting changes; the previous run is
    // cancelled during its one-second delay, so rows passed over quickly never start a stream.
    LaunchedEffect(selected?.streamUrl, autoPreview) {
        // The old stream stops at once, even when the new selection will not be previewed.
        preview.stop()
        if (!autoPreview || selected == null) return@LaunchedEffect
        delay(1_000)
        preview.setMediaItem(PlayerFactory.mediaItem(selected.streamUrl))
        // The preview is muted; sound comes only from full playback.
        preview.volume = 0f
        preview.prepare()
        preview.playWhenReady = true
    }

    // Built again on each recomposition from the same holders, so at key time it reads and writes
    // current state rather than copies.
    val keyHandler = EpgGuideKeyHandler(
        gm.groups, vm, gridStartMs, gridEndMs, nav, optMenuOpen, zone, okConsumed, optSel, preview,
        channels, selectedRow, catchupMap, cursorMs, nowMs, selGuide, sortFocused, catFocus, sort,
        adultLocked, pendingGroup, groupFilter, hideTarget, addTarget, masterOn,
    )
    val focus = remember { FocusRequester() }
    // Focus is requested once, so D-pad keys reach the column's key handler without the user first
    // selecting anything.
    LaunchedEffect(Unit) { focus.requestFocus() }

    // focusRequester comes before focusable so the request targets this node, and key events reach
    // onKeyEvent only while that node holds focus.
    Column(
        Modifier.fillMaxSize().focusRequester(focus).focusable().onKeyEvent(keyHandler).padding(12.dp),
    ) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Column(Modifier.weight(1f)) {
                Text(title ?: "TV Guide", color = brandWhite, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                // The programme whose half-open span, start included and stop excluded, contains
                // the cursor on the selected channel.
                val prog = selected?.let { ch -> guide.value[vm.epgKey(ch)]?.firstOrNull { cursorMs.value >= it.startMs && cursorMs.value < it.stopMs } }
                Text(selected?.name ?: "", color = brandWhite, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                if (prog != null) {
                    Text("${style.clock(prog.startMs)} \u2013 ${style.clock(prog.stopMs)}  ${prog.title}", color = brandMuted, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                // The sort chip is highlighted only while it has focus inside the sidebar zone; a
                // click moves to the next sort in the cycle.
                Text(
                    sortLabel(sort.value, masterOn.value),
                    Modifier.padding(top = 6.dp).clip(RoundedCornerShape(20.dp))
                        .background(if (sortFocused.value && zone.intValue == 1) style.accent else brandSurface2)
                        .clickable { vm.setGuideSort(nextSort(sort.value)) }.padding(horizontal = 12.dp, vertical = 6.dp),
                    color = brandWhite, fontSize = 13.sp,
                )
            }
            // The preview view appears only when auto-preview is on and a row is selected; with
            // its controls and focus turned off, the D-pad stays with the guide.
            if (autoPreview && selected != null) {
                AndroidView(
                    factory = { c -> PlayerView(c).apply { useController = false; isFocusable = false; player = preview } },
                    modifier = Modifier.width(192.dp).height(108.dp).clip(RoundedCornerShape(8.dp)),
                )
            }
        }
        Row(Modifier.fillMaxSize().padding(top = 8.dp)) {
            // The category sidebar that LEFT/MENU opens (zone 1); UP/DOWN move in it, OK opens a category.
            val catItem = CategorySidebarItemContent(gm.groups, groupFilter.value, zone.intValue == 1 && !sortFocused.value, catFocus.intValue, adultLocked, style.accent)
            // The sidebar has its own list state, which follows catFocus through the effect above.
            LazyColumn(Modifier.width(200.dp).fillMaxHeight().background(brandSurface), state = catState) {
                // Keys join the index and the name, so two groups with the same name, such as a
                // custom tab and a category, still get unique keys.
                items(gm.groups.size, CategorySidebarItemsKey({ i, g -> "$i $g" }, gm.groups), CategorySidebarItemsType(gm.groups)) { i ->
                    Box(Modifier.clickable {
                        catFocus.intValue = i
                        // A click moves the sidebar focus to the row first, so applyCategory acts
                        // on the clicked group.
                        applyCategory(gm.groups, catFocus, adultLocked, gridStartMs, gridEndMs, pendingGroup, groupFilter, selectedRow, cursorMs, zone)
                    }) { catItem(this@items, i) }
                }
            }
            Column(Modifier.weight(1f).padding(start = 8.dp)) {
                // Time header: one label every half hour.
                Row(Modifier.fillMaxWidth()) {
                    // The spacer matches the channel cell width, so each time label sits above its
                    // slot in the rows.
                    Spacer(Modifier.width(style.cell))
                    // The header shares hScroll with every channel row, so labels and programmes
                    // scroll together.
                    Row(Modifier.horizontalScroll(hScroll).width(style.contentW)) {
                        for (t in gridStartMs until gridEndMs step SLOT_MS) {
                            // Each label is 30 minutes wide, one slot, so the twelve labels span
                            // the full content width.
                            Text(style.clock(t), Modifier.width(style.perMin * 30), color = brandMuted, fontSize = 12.sp)
                        }
                    }
                }
                if (channels.value.isEmpty()) {
                    EmptyState("No channels", "Add a playlist to see its channels in the guide.")
                } else {
                    // The row item gets the state holders, so each row reads the current guide,
                    // cursor and selection as it composes.
                    val rowItem = ChannelRowItem(channels.value, vm, gridStartMs, hScroll, style, guide, zone, selectedRow, favKeys, catchupMap, cursorMs, nowMs)
                    LazyColumn(Modifier.fillMaxSize(), state = listState) {
                        items(channels.value.size) { i -> with(rowItem) { Item(i) } }
                    }
                }
            }
        }
    }

    pendingGroup.value?.let { g ->
        val entry = remember(g) { mutableStateOf("") }
        // Entry and error are remembered per requested group, so asking for another group starts
        // with an empty field.
        val wrong = remember(g) { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = { pendingGroup.value = null },
            confirmButton = { PinGateContent(parentalPin, entry, vm, groupFilter, g, selectedRow, gridStartMs, gridEndMs, wrong, cursorMs, zone, pendingGroup)() },
            dismissButton = { TextButton({ pendingGroup.value = null }) { Text("Cancel") } },
            title = { Text(if (parentalPin.value.length == 4) "Enter PIN" else "Create a PIN", fontWeight = FontWeight.Bold) },
            text = {
                Column {
                    // Only a stored PIN of exactly four characters counts as set; any other
                    // length, empty included, gives the create-a-PIN wording.
                    Text(
                        if (parentalPin.value.length == 4) "This category is for adults (18+). Enter your parental PIN to open it."
                        else "This category is for adults (18+). Create a 4-digit PIN to open it \u2014 you'll use this same PIN from now on.",
                        color = brandMuted, fontSize = 13.sp,
                    )
                    OutlinedTextField(
                        value = entry.value,
                        onValueChange = { v ->
                            if (v.length <= 4 && v.all { it.isDigit() }) {
                                // Input over four characters or containing a non-digit is ignored,
                                // and the field keeps its previous value.
                                entry.value = v
                                // Any accepted edit clears the wrong-PIN message.
                                wrong.value = false
                            }
                        },
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                        placeholder = { Text("\u2022\u2022\u2022\u2022") },
                        singleLine = true,
                    )
                    // The wrong flag is passed to the PIN gate, and this line shows it while it is
                    // set.
                    if (wrong.value) Text("Wrong PIN.", Modifier.padding(top = 6.dp), color = brandRed, fontSize = 12.sp)
                }
            },
        )
    }
    if (optMenuOpen.value) {
        // The programme under the cursor, while it is still to come, can be recorded or remembered.
        val upcoming = selGuide.value.firstOrNull { cursorMs.value >= it.startMs && cursorMs.value < it.stopMs && it.startMs > nowMs.value }
        // Hide and move are always offered in this dialog; record and remind depend on the
        // programme under the cursor.
        AlertDialog(
            onDismissRequest = { optMenuOpen.value = false },
            confirmButton = { CloseOptionsMenu(optMenuOpen) },
            title = { Text(selected?.name ?: "", fontWeight = FontWeight.Bold) },
            text = {
                Column {
                    // Offered only for a show that has not started yet. With now 15:00 and the
                    // cursor at 15:40 on 15:30–16:00, the start is later than now, so both appear;
                    // on 14:30–15:30 they do not.
                    if (selected != null && upcoming != null) {
                        TextButton({ optMenuOpen.value = false; vm.scheduleRecording(selected, upcoming.title, upcoming.startMs, upcoming.stopMs) }) { Text("\u23FA Record this program") }
                        TextButton({ optMenuOpen.value = false; vm.addReminder(selected, upcoming.title, upcoming.startMs) }) { Text("\uD83D\uDD14 Remind me") }
                    }
                    // With no channel selected the target stays null, so choosing this only closes
                    // the menu.
                    TextButton({ optMenuOpen.value = false; hideTarget.value = selected }) { Text("Hide channel") }
                    TextButton({ optMenuOpen.value = false; addTarget.value = selected }) { Text("Move to a Custom tab") }
                }
            },
        )
    }
    // The hide dialog lasts as long as hideTarget holds a channel; both its buttons receive the
    // holder so they can clear it.
    hideTarget.value?.let { ch ->
        AlertDialog(
            onDismissRequest = { hideTarget.value = null },
            confirmButton = { HideChannelButton(vm, ch, hideTarget)() },
            dismissButton = { HideDialogContent(nav, hideTarget)() },
            title = { Text("Hide channel") },
            text = { Text("Hide this channel from the TV Guide, Live TV and search on this device? Bring it back anytime from Live TV \u2192 Hidden Channels.", color = brandMuted) },
        )
    }
    // The custom tab dialog lasts as long as addTarget holds a channel; its content lists the
    // guide categories for that channel.
    addTarget.value?.let { ch ->
        AlertDialog(
            onDismissRequest = { addTarget.value = null },
            confirmButton = { AddGroupButton(nav, addTarget)() },
            dismissButton = { AddDialogDismissContent(addTarget)() },
            title = { Text("Move to a Custom tab", fontWeight = FontWeight.Bold) },
            text = { AddToCustomGuideContent(guideCats, ch, vm, addTarget) },
        )
    }
}

/** One guide row: number, logo and name, then the programmes laid out against time. */
@Composable
internal fun ChannelRow(
    num: Int, ch: ChannelEntity, slots: List<EpgProgramEntity>, gridStart: Long, isSel: Boolean, fav: Boolean,
    hasCatchup: Boolean, cursor: Long, now: Long, hScroll: ScrollState, style: GStyle,
) {
    // Only the selected row gets the lighter surface; all other rows are transparent.
    Row(Modifier.fillMaxWidth().height(style.rowH).background(if (isSel) brandSurface2 else Color.Transparent)) {
        Row(Modifier.width(style.cell).padding(horizontal = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Text("$num", color = brandMuted, fontSize = style.numSp)
            ChannelLogo(ch.logoUrl, Modifier.size(style.logo))
            // A star marks a favourite and a rewind sign marks catch-up, both added to the name,
            // which may wrap over two lines.
            Text(
                ch.name + (if (fav) " \u2605" else "") + (if (hasCatchup) " \u23EA" else ""),
                color = brandWhite, fontSize = style.nameSp, maxLines = 2, overflow = TextOverflow.Ellipsis,
            )
        }
        // The programme area uses the shared scroll, so every row and the header move together.
        Box(Modifier.horizontalScroll(hScroll).width(style.contentW).height(style.rowH)) {
            // The row's end comes from its content width divided by the per-minute width: 360
            // minutes, the grid's six hours, times 60,000 ms.
            val gridEnd = gridStart + (style.contentW / style.perMin).toLong() * 60_000L
            for (p in slots) {
                // Programmes that end by the grid start or begin at or after the grid end are not
                // drawn.
                if (p.stopMs <= gridStart || p.startMs >= gridEnd) continue
                val from = maxOf(p.startMs, gridStart)
                // Programmes crossing an edge are clipped to it: a show from 13:50 in a grid
                // starting at 14:30 is drawn from 14:30.
                val to = minOf(p.stopMs, gridEnd)
                // The cursor highlight appears only on the selected row, at the programme whose
                // span holds the cursor.
                val atCursor = isSel && cursor >= p.startMs && cursor < p.stopMs
                Column(
                    Modifier.offset(x = style.perMin * ((from - gridStart) / 60_000L).toFloat())
                        .width(style.perMin * ((to - from) / 60_000L).toFloat()).height(style.rowH).padding(1.dp)
                        .background(if (atCursor) style.accent else if (now >= p.startMs && now < p.stopMs) brandSurface2 else brandSurface)
                        .padding(horizontal = 6.dp, vertical = 4.dp),
                ) {
                    Text(p.title, color = brandWhite, fontSize = style.nameSp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(style.clock(p.startMs), color = brandMuted, fontSize = style.numSp, maxLines = 1)
                }
            }
        }
    }
}

/** Sizes for the three guide densities, the accent and the 12/24-hour clock. */
private fun guideStyle(density: String, clock24: Boolean, accentName: String): GStyle {
    // The format follows the device locale; the style is remembered per setting, so the formatter
    // is built only when a setting changes.
    val fmt = SimpleDateFormat(if (clock24) "HH:mm" else "h:mm a", Locale.getDefault())
    val accent = accentColor(accentName)
    val clock: (Long) -> String = { fmt.format(Date(it)) }
    // "COMFORTABLE" and "COMPACT" are named; any other value, the stored default included, gets
    // the middle sizes. Each content width is that density's per-minute width times 360 minutes,
    // the six hours the grid spans.
    return when (density) {
        "COMFORTABLE" -> GStyle(220.dp, 76.dp, 7.dp, 44.dp, 17.sp, 14.sp, accent, 7.dp * 360, clock)
        "COMPACT" -> GStyle(160.dp, 52.dp, 5.dp, 30.dp, 13.sp, 12.sp, accent, 5.dp * 360, clock)
        else -> GStyle(190.dp, 64.dp, 6.dp, 38.dp, 15.sp, 13.sp, accent, 6.dp * 360, clock)
    }
}

/** Category label without its country prefix: "US| NEWS" reads "NEWS". */
internal fun prettyCat(s: String): String = s.substringAfter('|').trim().ifEmpty { s }

/** The focus ring of a sidebar row: a [width] dp border in [color]. */
internal fun focusBorder(color: Color, width: Int): Modifier = Modifier.border(width.dp, color)

/**
 * The list order is the order in which the sort chip cycles.
 */
private val SORTS = listOf("MYORDER", "DEFAULT", "AZ", "ZA", "WATCHED", "FAV", "LOCAL")

/** The next guide sort, wrapping round; an unknown value counts as the first. */
internal fun nextSort(sort: String): String = SORTS[((SORTS.indexOf(sort).takeIf { it >= 0 } ?: 0) + 1) % SORTS.size]

/**
 * Under the master lineup, "MYORDER" and every unmatched sort, "DEFAULT" included, read "Master
 * lineup".
 */
private fun sortLabel(sort: String, masterOn: Boolean): String = when (sort) {
    "MYORDER" -> if (masterOn) "Master lineup" else "My order"
    "AZ" -> "A \u2013 Z"
    "ZA" -> "Z \u2013 A"
    "FAV" -> "Favorites first"
    "LOCAL" -> "Locals first"
    "WATCHED" -> "Most watched"
    else -> if (masterOn) "Master lineup" else "Provider order"
}

/** Groups: "All Channels", then the categories in the saved order (merged by name when asked). */
internal fun buildGuideModel(
    raw: List<ChannelEntity>, hideMode: Boolean, adultLocked: Boolean, sort: String, favKeys: Set<String>,
    watchRank: Map<String, Int>, catOrder: List<String>, customCatNames: List<String>, merge: Boolean, masterOn: Boolean,
): GuideModel {
    // While locked, adult channels leave "All Channels"; their categories stay listed behind the PIN,
    // or leave the list too in hide mode ("Hide 18+ completely").
    val visible = if (adultLocked) raw.filterNot { ContentSafety.isAdult(it.groupTitle, it.name) } else raw
    // With the master lineup on, only "All Channels" is offered, without categories, custom tabs
    // or a merge map.
    if (masterOn) return GuideModel(visible, listOf("All Channels"))
    // Categories come from all channels, not just visible ones, so locked adult categories stay
    // listed behind the PIN; in hide mode they are dropped.
    val present = raw.map { it.groupTitle }.distinct().filterNot { hideMode && ContentSafety.isAdult(it, null) }
    // Saved order first, keeping only categories that are present, then new categories in
    // first-seen order: a saved order of [B, Z] with [A, B] present gives [B, A].
    val ordered = catOrder.filter { it in present } + present.filter { it !in catOrder }
    // Grouping by the label without its prefix puts "US| NEWS" and "UK| NEWS" under "NEWS";
    // groupBy keeps the order in which keys first appear, so merged names follow the saved order.
    val mergeMap = if (merge) ordered.groupBy { prettyCat(it) } else emptyMap()
    // Custom tab names sit between "All Channels" and the categories.
    return GuideModel(visible, listOf("All Channels") + customCatNames + (if (merge) mergeMap.keys.toList() else ordered), mergeMap)
}

/** The rows of one group, sorted as the guide sort says. */
internal fun buildGroupChannels(
    all: List<ChannelEntity>, group: String, favKeys: Set<String>, sort: String, watchRank: Map<String, Int>,
    customByCat: Map<String, List<ChannelEntity>>, mergeMap: Map<String, List<String>>,
): List<ChannelEntity> {
    // A custom tab wins over a category of the same name; other names expand to their merged
    // members, or to just themselves when no merge entry exists.
    val list = when (group) {
        "All Channels" -> all
        in customByCat -> customByCat.getValue(group)
        else -> (mergeMap[group] ?: listOf(group)).let { members -> all.filter { it.groupTitle in members } }
    }
    // These Kotlin sorts are stable: favourites and the rest keep their existing order within each
    // part, unranked channels go last under WATCHED, and "MYORDER", "DEFAULT" or any other value
    // leave the list as it is.
    return when (sort) {
        "AZ" -> list.sortedBy { it.name.lowercase() }
        "ZA" -> list.sortedByDescending { it.name.lowercase() }
        "LOCAL" -> list.sortedWith(LocalFirstComparator())
        "FAV" -> list.sortedBy { if (it.channelKey in favKeys) 0 else 1 }
        "WATCHED" -> list.sortedBy { watchRank[it.channelKey] ?: Int.MAX_VALUE }
        else -> list
    }
}

/** Opens the focused category, or asks for the PIN when it is a locked adult one. */
internal fun applyCategory(
    groups: List<String>, catFocus: MutableIntState, adultLocked: Boolean, gridStartMs: Long, gridEndMs: Long,
    pendingGroup: MutableState<String?>, groupFilter: MutableState<String>, selectedRow: MutableState<Int>,
    cursorMs: MutableState<Long>, zone: MutableIntState,
) {
    // A focus index outside the group list does nothing.
    val g = groups.getOrNull(catFocus.intValue) ?: return
    if (adultLocked && ContentSafety.isAdult(g, null)) {
        // A locked adult group is only stashed, which opens the PIN dialog; the shown group and
        // the selection stay unchanged.
        pendingGroup.value = g
        return
    }
    groupFilter.value = g
    selectedRow.value = 0
    // The cursor returns to now, clamped into the grid; one ms before the end keeps it inside the
    // last slot once the screen has been open past the grid's six hours.
    cursorMs.value = System.currentTimeMillis().coerceIn(gridStartMs, gridEndMs - 1)
    // Focus moves back to the grid after a category opens.
    zone.intValue = 0
}

/** OK in the grid: a past show with catch-up replays, anything else plays the channel live. */
internal fun playSelected(
    preview: ExoPlayer, vm: AppViewModel, nav: NavController, channels: State<List<ChannelEntity>>,
    selectedRow: MutableState<Int>, catchupMap: State<Map<String, Int>>, cursorMs: MutableState<Long>,
    nowMs: State<Long>, guide: State<List<EpgProgramEntity>>,
) {
    val list = channels.value
    val ch = list.getOrNull(selectedRow.value) ?: return
    // The preview stops before playback starts, so two streams do not play at once.
    preview.stop()
    val now = nowMs.value
    // A past show is one under the cursor that has already ended at or before now.
    val past = guide.value.firstOrNull { cursorMs.value >= it.startMs && cursorMs.value < it.stopMs && it.stopMs <= now }
    val sid = vm.streamIdOf(ch)
    // Catch-up needs all three: a finished show, a stream id for the channel and that id present
    // in the catch-up map; otherwise the channel plays live.
    if (past != null && sid != null && catchupMap.value.containsKey(sid)) {
        // Minutes back are counted to the show's start: now 16:10 and a show from 14:00 to 15:00
        // give 130 back with a 60-minute length.
        val minsBack = ((now - past.startMs) / 60_000L).toInt()
        vm.playCatchup(ch, minsBack, ((past.stopMs - past.startMs) / 60_000L).toInt(), past.title)
    } else {
        // Live playback gets the whole row list and the selected index, not just the one channel.
        vm.play(list, selectedRow.value)
    }
    // Both branches navigate to the player after starting playback.
    nav.navigate("player")
}
