package com.welrino.player.ui.screens

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.components.rememberFocusBorder
import com.welrino.player.ui.theme.BrandMuted
import com.welrino.player.ui.theme.BrandRed
import com.welrino.player.ui.theme.BrandSurface
import com.welrino.player.ui.theme.BrandSurface2
import com.welrino.player.ui.theme.BrandWhite
import com.welrino.player.ui.theme.FocusRing
import com.welrino.player.util.LocalArea

/**
 * Card row used across Settings. Only rows given onClick become focusable and get the focus
 * highlight; rows without onClick never change their look.
 */
@Composable
private fun SettingRow(title: String, subtitle: String? = null, onClick: (() -> Unit)? = null) {
    val focused = remember { mutableStateOf(false) }
    var modifier = Modifier.fillMaxWidth()
    // The lighter container colour needs both focus and a click handler. A plain info row stays on
    // BrandSurface even if focus is tracked.
    val colors = CardDefaults.cardColors(containerColor = if (focused.value && onClick != null) BrandSurface2 else BrandSurface)
    if (onClick != null) {
        // onFocusChanged sits before clickable, so it sees the clickable's focus. hasFocus also
        // counts a focused child, so the highlight holds while focus is inside the row.
        modifier = modifier
            .onFocusChanged { focused.value = it.isFocused || it.hasFocus }
            .clickable { onClick() }
            .then(if (focused.value) Modifier.border(3.dp, FocusRing, RoundedCornerShape(12.dp)) else Modifier)
    }
    Card(
        modifier = modifier,
        colors = colors,
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(title, color = BrandWhite, fontWeight = FontWeight.Medium, fontSize = 16.sp)
            if (subtitle != null) Text(subtitle, color = BrandMuted, fontSize = 13.sp)
        }
    }
}

@Composable
fun SettingsScreen(vm: AppViewModel, nav: NavController) {
    val context = LocalContext.current
    // collectAsState with an initial value suits plain Flows. These defaults drive the chips and
    // switches until the settings flow first emits.
    val aspect by vm.settings.aspect.collectAsState("FIT")
    val autoPreview by vm.settings.autoPreview.collectAsState(true)
    val smartNames by vm.settings.smartNames.collectAsState(true)
    val masterLineup by vm.settings.masterLineup.collectAsState(true)
    val ownerKey by vm.settings.ownerKey.collectAsState("")
    // Editable copy of the owner passphrase, reset whenever the saved key changes
    var ownerDraft by remember(ownerKey) { mutableStateOf(ownerKey) }
    val startOn by vm.settings.startOn.collectAsState("LIVE")
    val guideDensity by vm.settings.guideDensity.collectAsState("COZY")
    val clock24h by vm.settings.clock24h.collectAsState(false)
    val accent by vm.settings.accent.collectAsState("RED")
    val bufferMode by vm.settings.bufferMode.collectAsState("STABILITY")
    val videoQuality by vm.settings.videoQuality.collectAsState(0)
    val recentLimit by vm.settings.recentLimit.collectAsState(100)
    // These come from the view model as StateFlows, so collectAsState() needs no initial value.
    // The current value is already held there.
    val config by vm.config.collectAsState()
    val update by vm.update.collectAsState()
    val kidsMode by vm.kidsMode.collectAsState()
    val parentalPin by vm.settings.parentalPin.collectAsState("")
    val parentalEnabled by vm.parentalEnabled.collectAsState()
    val parentalUnlocked by vm.parentalUnlocked.collectAsState()
    val homeSections by vm.homeSections.collectAsState()
    val playlists by vm.playlists.collectAsState()
    val mergeCategories by vm.settings.mergeCategories.collectAsState(false)
    val autoplayNext by vm.autoplayNext.collectAsState()
    var showReportDialog by remember { mutableStateOf(false) }
    var showSetPin by remember { mutableStateOf(false) }
    var showDisableParental by remember { mutableStateOf(false) }
    var showKidsOff by remember { mutableStateOf(false) }
    var showClearPin by remember { mutableStateOf(false) }
    var showKidsOn by remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().padding(20.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text("Settings", color = BrandWhite, fontSize = 26.sp, fontWeight = FontWeight.Bold)

        // ── Updates & version ────────────────────────────────────────────────
        SettingRow("App Version", "VIEWBOX 1.10.0 (build 264) · settings v${config.configVersion}")
        SettingRow("Update Everything", "Refresh settings, channels, guide, and check for a new version") { vm.updateEverything() }
        // ── TV Guide local area (your ZIP/postcode) ──────────────────────────
        val areaContext = LocalContext.current
        // The ZIP is read from LocalArea once, when this enters composition. After that it changes
        // only through the dialog's Save below.
        var zip by remember { mutableStateOf(LocalArea.zip(areaContext)) }
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
            // Because this is remembered inside the Card, the open/closed flag lives and dies with
            // this block.
            val showArea = remember { mutableStateOf(false) }
            SettingRow("TV Guide area (your ZIP)", if (zip.isBlank()) "Not set — set it to see when shows air nearest you" else "Showing around $zip · tap to change") { showArea.value = true }
            if (showArea.value) {
                // The draft is created when the dialog enters composition. Each opening starts
                // from the current zip and drops unsaved edits.
                val draft = remember { mutableStateOf(zip) }
                com.welrino.player.ui.components.EditorDialog(
                    title = "TV Guide area",
                    confirmLabel = "Save",
                    onDismiss = { showArea.value = false },
                    onConfirm = { LocalArea.setZip(areaContext, draft.value); zip = LocalArea.zip(areaContext); showArea.value = false },
                ) {
                    TextField(
                        value = draft.value, onValueChange = { draft.value = it.take(12) },
                        singleLine = true, label = { Text("ZIP / postcode") },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Text("Used only to localise the About section (listings for your area with a graceful UK/global fallback).",
                        color = BrandMuted, fontSize = 12.sp)
                }
            }
        }
        if (config.supportMessage.isNotBlank()) {
            // Empty phone or email parts add no separator. Message "Help", phone blank, email "e"
            // gives "Help  ·  e".
            val details = buildString {
                append(config.supportMessage)
                if (config.supportPhone.isNotBlank()) append("  ·  ${config.supportPhone}")
                if (config.supportEmail.isNotBlank()) append("  ·  ${config.supportEmail}")
            }
            SettingRow("Support", details)
        }

        // ── Home screen berths ───────────────────────────────────────────────
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
                Column(Modifier.padding(12.dp)) {
                Text("Home screen", color = BrandRed, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                Text("Give your own channels their own berth — choose any playlist + category + channel, or create your own.", color = BrandMuted, fontSize = 12.sp)
                Spacer(Modifier.height(6.dp))
                // The list position i identifies a section. Both updateHomeSection and the editor
                // get it, so order must match the view model's list.
                homeSections.forEachIndexed { i, s ->
                    HomeGroupHeader("Home #${i + 1}", "${s.playlistName} > ${s.category} (${s.num} channels)")
                    // copy changes only enabled and keeps every other field of the section.
                    HomeToggleRow("Show on Home", s.enabled) { on -> vm.updateHomeSection(i, s.copy(enabled = on)) }
                    // An empty channel list means the whole category is used, not zero channels.
                    SettingRow(if (s.channels.isEmpty()) "Channels: all in ${s.category}" else "Channels: ${s.channels.size} selected of ${s.num} — tap to choose", if (s.channels.isEmpty()) "Tap to pick specific channels" else "Tap to change your selection") {
                        com.welrino.player.ui.screens.homesections.openHomeSectionEditor(vm, i)
                    }
                }
                // The add row passes -1, while existing rows pass their list position.
                SettingRow("Add new Home", "Create another home shelf if you have more than 5") { com.welrino.player.ui.screens.homesections.openHomeSectionEditor(vm, -1) }
                Text("Changes show on Home right away (no save or playlist refresh needed).",
                    color = BrandMuted, fontSize = 11.sp)
                Spacer(Modifier.height(6.dp))
                HomeToggleRow("Merge multiple playlists on Home", mergeCategories) { vm.mergeCategories(it) }
            }
        }

        // ── Playback ─────────────────────────────────────────────────────────
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
                Column(Modifier.padding(12.dp)) {
                Text("Picture size (aspect ratio)", color = BrandMuted, fontSize = 12.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // These labels are also the stored values. A stored value outside this list
                    // leaves no chip selected.
                    listOf("FIT", "FILL", "16:9", "4:3").forEach { a ->
                        OptionChip(a, aspect == a) { vm.settings.setAspect(a) }
                    }
                }
                Text("FIT = whole picture, with side bars if the source's shape differs (correct, never distorted); FILL = fills the screen, cropping the edges. 16:9 / 4:3 force the shape.", color = BrandMuted, fontSize = 11.sp)
            }
        }
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
                Column(Modifier.padding(12.dp)) {
                Text("TV Guide rows", color = BrandMuted, fontSize = 12.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Each pair is stored value to shown label. Only the first part is saved and
                    // compared.
                    listOf("COZY" to "Cozy", "COMPACT" to "Compact", "CINEMA" to "Cinema").forEach { (v, l) ->
                        OptionChip(l, guideDensity == v) { vm.settings.setGuideDensity(v) }
                    }
                }
                Spacer(Modifier.height(8.dp))
                Text("Clock style", color = BrandMuted, fontSize = 12.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    OptionChip("12-hour", !clock24h) { vm.settings.setClock24h(false) }
                    OptionChip("24-hour", clock24h) { vm.settings.setClock24h(true) }
                }
                Spacer(Modifier.height(8.dp))
                Text("Accent colour", color = BrandMuted, fontSize = 12.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // "BBC" is the stored value behind the "Cream" label.
                    listOf("RED" to "Red", "BBC" to "Cream").forEach { (v, l) ->
                        OptionChip(l, accent == v) { vm.settings.setAccent(v) }
                    }
                }
            }
        }
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
                Column(Modifier.padding(12.dp)) {
                HomeToggleRow("Auto-advance to the next channel", autoplayNext) { vm.setAutoplayNext(it) }
                Text("When a list channel ends or won't start, jump straight to the next one (only while watching a list — Live TV favourites never auto-switch).", color = BrandMuted, fontSize = 11.sp)

                Spacer(Modifier.height(8.dp))
                Text("Buffering", color = BrandMuted, fontSize = 12.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    listOf("ALWAYS", "STABILITY", "ULTRA").forEach { m ->
                        OptionChip(m, bufferMode == m) { vm.settings.setBufferMode(m) }
                    }
                }
                Text("Always = smooth quick channel changes. Stability = a bigger cushion that survives spotty Wi-Fi / tablet decoders. Ultra = even bigger, for weak or dodgy streams.", color = BrandMuted, fontSize = 11.sp)

                Spacer(Modifier.height(8.dp))
                Text("Video quality (limit resolution)", color = BrandMuted, fontSize = 12.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // The numbers are line heights saved as given, and 0 is the "Auto" choice.
                    // Selection is exact equality, so other stored heights select nothing.
                    listOf(0 to "Auto", 720 to "720p", 1080 to "1080p", 2160 to "4K").forEach { (h, l) ->
                        OptionChip(l, videoQuality == h) { vm.settings.setVideoQuality(h) }
                    }
                }
                Text("Caps the rendered stream size so a device can stay smooth even on 4K providers — e.g. set 1080p on a tablet if 4K stutters. Auto = let the stream decide. IPTV streams are normally best at sd/hd (480 lines/720p/1080p) but many are fullHD!", color = BrandMuted, fontSize = 11.sp)
            }
        }
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
                Column(Modifier.padding(12.dp)) {
                HomeToggleRow("Preview channels on Home (muted, with sound after 2s)", autoPreview) { vm.setAutoPreview(it) }
            }
        }

        // ── Channels ─────────────────────────────────────────────────────────
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
                Column(Modifier.padding(12.dp)) {
                HomeToggleRow("Hide category numbers (\"03- UK| BBC\" → \"UK| BBC\")", smartNames) { vm.setSmartNames(it) }
            }
        }
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
                Column(Modifier.padding(12.dp)) {
                Text("Open the app on", color = BrandMuted, fontSize = 12.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    listOf("LIVE" to "Live TV", "GUIDE" to "TV Guide", "HOME" to "Home").forEach { (v, l) ->
                        OptionChip(l, startOn == v) { vm.settings.setStartOn(v) }
                    }
                }
            }
        }
        // ── Guide ────────────────────────────────────────────────────────────
        SettingRow("Manage Favorites", "View and edit your favorite channels") { nav.navigate("favorites") }
        SettingRow("My Playlists", "Add, refresh, turn on/off, combine or switch between your playlists") { nav.navigate("playlists") }
        SettingRow("My Custom Channels", "Create your own tabs and add channels — they show in the TV Guide") { nav.navigate("myguide") }

        // ── Channels ─────────────────────────────────────────────────────────
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
                Column(Modifier.padding(12.dp)) {
                Text("Playlists", color = BrandRed, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                HomeToggleRow("Master Lineup mode", masterLineup) { vm.setMasterLineup(it) }
            }
        }
        SettingRow("Arrange Channels (Master Lineup)", "Search, move up/down, move to a position, hide — one order for every playlist") { nav.navigate("lineup") }
        SettingRow("Unrecognised Channels", "Teach the app what a provider's channel name means — remembered for every future playlist") { nav.navigate("lineup-unmatched") }
        // Owner-playlist passphrase (off by default).
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
                // This flag lives inside the Card. ownerDraft above is kept at screen level, keyed
                // on the saved key.
                var showOwner by remember { mutableStateOf(false) }
                SettingRow(
                    "Owner playlist",
                    if (ownerKey.isBlank()) "Off — enter a code to unlock the owner playlist (takes over channel 1 on your linked TVs)"
                    else "On · ${ownerKey.take(6)}••••••• (tap to change or clear)"
                ) { showOwner = true }
                if (showOwner) {
                    com.welrino.player.ui.components.EditorDialog(
                        title = "Owner playlist passphrase",
                        confirmLabel = "Save",
                        destructive = true, destructiveLabel = "Clear",
                        onDestructive = { vm.setOwnerKey(""); showOwner = false },
                        onDismiss = { showOwner = false },
                        onConfirm = { vm.setOwnerKey(ownerDraft.trim()); showOwner = false },
                    ) {
                        TextField(
                            value = ownerDraft, onValueChange = { ownerDraft = it },
                            singleLine = true, label = { Text("Passphrase") },
                            modifier = Modifier.fillMaxWidth(),
                        )
                        Text("Must equal the code on the VIEWBOX owner playlist. One digit off = no access.", color = BrandMuted, fontSize = 12.sp)
                    }
                }
        }
        SettingRow("Manage Channels by Category", "Bulk hide/unhide — pick a playlist & category, check the ones to hide, Save") { nav.navigate("category-manager") }
        SettingRow("Hidden Channels", "Restore channels you hid (hold a channel to hide it)") { nav.navigate("hidden") }


        // ── Maintenance ──────────────────────────────────────────────────────
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
                Column(Modifier.padding(12.dp)) {
                Text("Recently watched history", color = BrandMuted, fontSize = 12.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    listOf(20 to "20", 50 to "50", 100 to "100", 200 to "200").forEach { (v, l) ->
                        OptionChip(l, recentLimit == v) { vm.settings.setRecentLimit(v) }
                    }
                }
            }
        }
        // A non-null update is what marks an update as available.
        val updateAvailable = update != null
        var checking by remember { mutableStateOf(false) }
        val sub = if (updateAvailable) "Tap to install the new VIEWBOX update" else "Tap to check — you're on 1.10.0"
        SettingRow(
            title = if (updateAvailable) "Update available: ${update?.versionName}"
                else if (checking) "Checking for updates…" else "Check for Update",
            subtitle = sub,
            onClick = {
                if (!checking) {
                    // While a check is running, further taps do nothing. The flag is cleared only
                    // in the result callback below.
                    checking = true
                    // The callback gets true when an update was found. checking is reset before
                    // the toast, so the title drops "Checking…" right away.
                    vm.checkForUpdateNow { found ->
                        checking = false
                        Toast.makeText(
                            context,
                            if (found) "Update found — starting…" else "You're on the latest version.",
                            Toast.LENGTH_LONG,
                        ).show()
                    }
                }
            },
        )

        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
                Column(Modifier.padding(12.dp)) {
                Text("Parental controls", color = BrandRed, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                Text(
                    if (parentalPin.isBlank()) "Set a 4-digit PIN to lock edits to Settings and parent-marked channels."
                    else {
                        if (parentalEnabled) "PIN is set and controls are active."
                        else "PIN is set but controls are currently off."
                    },
                    color = BrandMuted,
                    fontSize = 12.sp
                )
                // With no PIN stored, only the set-PIN link is offered. The switch and clear link
                // need a PIN to exist.
                if (parentalPin.isBlank()) {
                    SettingLink("Set parental PIN") { showSetPin = true }
                } else {
                    // Switching protections off asks for the PIN unless already unlocked
                    HomeToggleRow("Enable parental controls", parentalEnabled) { on ->
                        if (on || parentalUnlocked) {
                            // Turning controls on never asks for the PIN. Turning them off skips
                            // the PIN only while parentalUnlocked is true.
                            vm.setParentalEnabled(on)
                        } else {
                            showDisableParental = true
                        }
                    }
                    SettingLink("Clear parental PIN") {
                        // An unlocked session clears the PIN directly. Otherwise the PIN must be
                        // entered in the clear-PIN dialog.
                        if (parentalUnlocked) {
                            vm.setParentalPin("", false)
                        } else {
                            showClearPin = true
                        }
                    }
                }
                // Turning on goes through a confirmation dialog. Turning off needs an unlocked
                // session or the PIN.
                HomeToggleRow("Kids mode", kidsMode) { on ->
                    if (on) {
                        showKidsOn = true
                    } else if (parentalUnlocked) {
                        vm.setKidsMode(false)
                    } else {
                        showKidsOff = true
                    }
                }
            }
        }
        SettingRow("Report a Problem", "Tell us if something isn't working — we'll see it right away") { showReportDialog = true }
        SettingRow("About VIEWBOX", "Legal notice, privacy, terms") { nav.navigate("about") }
        SettingRow("Support", "https://app.example/support")
    }
    // Each dialog is shown by its own flag, and its text state is remembered inside its if block.
    // Closing a dialog throws away what was typed.
    if (showReportDialog) {
        var reportNote by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showReportDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    vm.reportDiagnostic(note = reportNote.trim(), screen = "Settings")
                    Toast.makeText(context, "Report sent — thank you.", Toast.LENGTH_SHORT).show()
                    showReportDialog = false
                }) { Text("Send report") }
            },
            dismissButton = {
                TextButton(onClick = { showReportDialog = false }) { Text("Cancel") }
            },
            title = { Text("Report a problem") },
            text = {
                Column {
                    Text(
                        "Sends your current screen, active filters, last player error, " +
                            "channel metadata state and OS info to VIEWBOX so we can " +
                            "fix it. Free-text note below is optional but helps a lot.",
                        color = BrandMuted,
                        fontSize = 12.sp,
                    )
                    TextField(
                        value = reportNote, onValueChange = { reportNote = it.take(500) },
                        label = { Text("What were you trying to do? (optional)") },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            },
        )
    }
    if (showSetPin) {
        var newPin by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showSetPin = false },
            confirmButton = {
                TextButton(onClick = {
                    if (newPin.length == 4) {
                        vm.setParentalPin(newPin, true)
                        showSetPin = false
                    }
                }) { Text("Save") }
            },
            dismissButton = {
                TextButton(onClick = { showSetPin = false }) { Text("Cancel") }
            },
            title = { Text("Set parental PIN") },
            text = {
                TextField(
                    value = newPin,
                    onValueChange = { newPin = it.filter(Char::isDigit).take(4) },
                    singleLine = true,
                    label = { Text("New PIN") },
                )
            },
        )
    }
    if (showDisableParental) {
        var disablePin by remember { mutableStateOf("") }
        var disablePinError by remember { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = { showDisableParental = false },
            confirmButton = {
                TextButton(onClick = {
                    if (disablePin == parentalPin) {
                        vm.setParentalEnabled(false)
                        showDisableParental = false
                    } else {
                        disablePinError = true
                    }
                }) { Text("OK") }
            },
            dismissButton = {
                TextButton(onClick = { showDisableParental = false }) { Text("Cancel") }
            },
            title = { Text("Enter PIN to turn off parental controls") },
            text = {
                Column {
                    TextField(
                        value = disablePin,
                        onValueChange = { disablePin = it.filter(Char::isDigit).take(4); disablePinError = false },
                        singleLine = true,
                        label = { Text("PIN") },
                    )
                    if (disablePinError) Text("Wrong PIN", color = BrandRed, fontSize = 12.sp)
                }
            },
        )
    }
    if (showKidsOff) {
        var kidsPin by remember { mutableStateOf("") }
        var kidsPinError by remember { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = { showKidsOff = false },
            confirmButton = {
                TextButton(onClick = {
                    if (kidsPin == parentalPin) {
                        vm.setKidsMode(false)
                        showKidsOff = false
                    } else {
                        kidsPinError = true
                    }
                }) { Text("OK") }
            },
            dismissButton = {
                TextButton(onClick = { showKidsOff = false }) { Text("Cancel") }
            },
            title = { Text("Enter PIN to leave Kids mode") },
            text = {
                Column {
                    TextField(
                        value = kidsPin,
                        onValueChange = { kidsPin = it.filter(Char::isDigit).take(4); kidsPinError = false },
                        singleLine = true,
                        label = { Text("PIN") },
                    )
                    if (kidsPinError) Text("Wrong PIN", color = BrandRed, fontSize = 12.sp)
                }
            },
        )
    }
    if (showClearPin) {
        var clearPin by remember { mutableStateOf("") }
        var clearPinError by remember { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = { showClearPin = false },
            confirmButton = {
                TextButton(onClick = {
                    if (clearPin == parentalPin) {
                        vm.setParentalPin("", false)
                        showClearPin = false
                    } else {
                        clearPinError = true
                    }
                }) { Text("OK") }
            },
            dismissButton = {
                TextButton(onClick = { showClearPin = false }) { Text("Cancel") }
            },
            title = { Text("Enter PIN to clear it") },
            text = {
                Column {
                    TextField(
                        value = clearPin,
                        onValueChange = { clearPin = it.filter(Char::isDigit).take(4); clearPinError = false },
                        singleLine = true,
                        label = { Text("PIN") },
                    )
                    if (clearPinError) Text("Wrong PIN", color = BrandRed, fontSize = 12.sp)
                }
            },
        )
    }
    if (showKidsOn) {
        // Confirming turns Kids mode on first, then opens the set-PIN dialog. That dialog opens
        // whether or not a PIN already exists.
        AlertDialog(
            onDismissRequest = { showKidsOn = false },
            confirmButton = {
                TextButton(onClick = {
                    vm.setKidsMode(true)
                    showKidsOn = false
                    showSetPin = true
                }) { Text("Turn on") }
            },
            dismissButton = {
                TextButton(onClick = { showKidsOn = false }) { Text("Cancel") }
            },
            title = { Text("Turn on Kids mode?") },
            text = { Text("Only kids-friendly channels will show. Set a PIN next so it can't be switched off without you.") },
        )
    }
}

/**
 * Selectable chip. The order matters: clip comes before background so the fill is rounded, and the
 * border comes after the fill so it draws on top. Padding comes after clickable so the whole chip
 * takes taps.
 */
@Composable
private fun OptionChip(label: String, selected: Boolean, horizontalPadding: Int = 16, onClick: () -> Unit) {
    // rememberFocusBorder returns the modifier to start from and the focus state used for the
    // border and bold label.
    val (mod, focused) = rememberFocusBorder()
    Box(mod
        .clip(RoundedCornerShape(16.dp))
        .background(if (selected) BrandRed else BrandSurface2)
        .then(if (focused) Modifier.border(3.dp, FocusRing, RoundedCornerShape(16.dp)) else Modifier)
        .clickable { onClick() }
        .padding(horizontal = horizontalPadding.dp, vertical = 8.dp), contentAlignment = Alignment.Center) {
        Text(label, color = BrandWhite,
            fontWeight = if (focused) FontWeight.Bold else FontWeight.Normal)
    }
}

/**
 * The caller's modifier is chained last, after the padding, so it acts on the area inside the
 * padding rather than the outer box.
 */
@Composable
private fun SettingLink(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val (mod, focused) = rememberFocusBorder()
    Box(
        mod
            .clip(RoundedCornerShape(8.dp))
            .then(if (focused) Modifier.border(2.dp, FocusRing, RoundedCornerShape(8.dp)) else Modifier)
            .clickable { onClick() }
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .then(modifier),
    ) {
        Text(text, color = FocusRing, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
private fun HomeGroupHeader(title: String, subtitle: String) {
    Column(Modifier.fillMaxWidth().padding(top = 14.dp, bottom = 2.dp)) {
        Text(title, color = FocusRing, fontWeight = FontWeight.ExtraBold, fontSize = 14.sp)
        Text(subtitle, color = BrandMuted, fontSize = 12.sp)
    }
}

/**
 * The row itself is not clickable; only the Switch toggles. Because of hasFocus, the row's
 * highlight follows the Switch's focus.
 */
@Composable
private fun HomeToggleRow(label: String, checked: Boolean, onChecked: (Boolean) -> Unit) {
    val focused = remember { mutableStateOf(false) }
    Row(
        Modifier.fillMaxWidth()
            .onFocusChanged { focused.value = it.isFocused || it.hasFocus }
            .clip(RoundedCornerShape(10.dp))
            .background(if (focused.value) BrandSurface2 else Color.Transparent)
            .then(if (focused.value) Modifier.border(3.dp, FocusRing, RoundedCornerShape(10.dp)) else Modifier)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            color = BrandWhite,
            fontSize = 14.sp,
            fontWeight = if (focused.value) FontWeight.Bold else FontWeight.Normal,
            modifier = Modifier.weight(1f),
        )
        // The switch is driven by the caller's value. It moves only once the caller's state
        // changes in response to onChecked.
        Switch(checked = checked, onCheckedChange = onChecked)
    }
}
