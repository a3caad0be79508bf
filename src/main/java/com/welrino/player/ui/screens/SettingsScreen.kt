/*
 * Builds the settings screen as one scrolling column of rows and cards. Each setting is read from
 * a flow on the view model and changed through a view-model setter, so the stored value is the
 * single source of truth. Several cards are drawn by helper content objects that receive the state
 * holders and the view model. Remembered boolean flags open the PIN, report and reset dialogs,
 * which are emitted after the column so they sit over it. The small shared composables at the end
 * give rows and chips a focus border and highlight.
 */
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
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
 * Draws a card with a title and an optional subtitle. The row becomes clickable, and reacts to
 * focus, only when onClick is given. The focus callback checks isFocused or hasFocus, so focus
 * held by the clickable node below it still marks the row as focused. When onClick is null, focus
 * never changes its colour or border.
 */
@Composable
private fun SettingRow(title: String, subtitle: String? = null, onClick: (() -> Unit)? = null) {
    val focused = remember { mutableStateOf(false) }
    var modifier = Modifier.fillMaxWidth()
    // Both conditions must hold, so a display-only row keeps BrandSurface even if focus somehow
    // reaches it.
    val colors = CardDefaults.cardColors(containerColor = if (focused.value && onClick != null) BrandSurface2 else BrandSurface)
    if (onClick != null) {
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
    // Each collectAsState default, such as "FIT" here, is shown only until the settings flow first
    // emits. The first frames can therefore show these defaults rather than the stored choice.
    val aspect = vm.settings.aspect.collectAsState("FIT")
    val autoPreview by vm.settings.autoPreview.collectAsState(true)
    val smartNames by vm.settings.smartNames.collectAsState(true)
    val masterLineup = vm.settings.masterLineup.collectAsState(true)
    val ownerKey = vm.settings.ownerKey.collectAsState("")
    // Editable copy of the owner passphrase, reset whenever the saved key changes
    val ownerDraft = remember(ownerKey.value) { mutableStateOf(ownerKey.value) }
    val startOn = vm.settings.startOn.collectAsState("LIVE")
    val guideDensity = vm.settings.guideDensity.collectAsState("COZY")
    val clock24h = vm.settings.clock24h.collectAsState(false)
    val accent = vm.settings.accent.collectAsState("RED")
    val bufferMode by vm.settings.bufferMode.collectAsState("STABILITY")
    val videoQuality by vm.settings.videoQuality.collectAsState(0)
    // The recent card takes the limit as its own state; it follows the stored value.
    val recentLimit = remember { mutableIntStateOf(100) }
    // Keyed on vm, this collection runs for as long as the screen is composed and restarts only if
    // the view-model instance changes. Each stored value overwrites the local one, including any
    // edit the recent card made to the holder. Until the first emission the card shows 100.
    LaunchedEffect(vm) { vm.settings.recentLimit.collect { recentLimit.intValue = it } }
    // These flows are collected without an initial value. Compose allows that only for StateFlow,
    // which always has a current value.
    val config by vm.config.collectAsState()
    val update by vm.update.collectAsState()
    val kidsMode = vm.kidsMode.collectAsState()
    val parentalPin = vm.settings.parentalPin.collectAsState("")
    val parentalEnabled = vm.parentalEnabled.collectAsState()
    val parentalUnlocked = vm.parentalUnlocked.collectAsState()
    val homeSections = vm.homeSections.collectAsState()
    val playlists = vm.playlists.collectAsState()
    val mergeCategories = vm.settings.mergeCategories.collectAsState(false)
    val autoplayNext by vm.autoplayNext.collectAsState()
    // Each flag below shows the matching AlertDialog after the column while it is true. Dismissing
    // a dialog sets its flag back to false.
    val showReportDialog = remember { mutableStateOf(false) }
    val showSetPin = remember { mutableStateOf(false) }
    val showDisableParental = remember { mutableStateOf(false) }
    val showKidsOff = remember { mutableStateOf(false) }
    val showUnlock = remember { mutableStateOf(false) }
    val showForgot = remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().padding(20.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text("Settings", color = BrandWhite, fontSize = 26.sp, fontWeight = FontWeight.Bold)

        // ── Updates & version ────────────────────────────────────────────────
        SettingRow("App Version", "WelriNo 1.10.0 (build 264) · settings v${config.configVersion}")
        SettingRow("Update Everything", "Refresh settings, channels, guide, and check for a new version") { vm.updateEverything() }
        // ── TV Guide local area (your ZIP/postcode) ──────────────────────────
        val areaContext = LocalContext.current
        // The ZIP is read from LocalArea once, when this enters composition. After that it changes
        // only through the card's field and its Save.
        val zip = remember { mutableStateOf(LocalArea.zip(areaContext)) }
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
            SettingsLocalAreaCard(areaContext, vm, zip)
        }
        // The support row appears only when supportMessage has text. Phone and email are each
        // appended only if they are non-blank. For example, message "Call us" with phone "123" and
        // a blank email gives "Call us  ·  123".
        if (config.supportMessage.isNotBlank()) {
            val details = buildString {
                append(config.supportMessage)
                if (config.supportPhone.isNotBlank()) append("  ·  ${config.supportPhone}")
                if (config.supportEmail.isNotBlank()) append("  ·  ${config.supportEmail}")
            }
            SettingRow("Support", details)
        }

        // ── Home screen berths ───────────────────────────────────────────────
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
            // A content object is built from the view model and the state holders, and its Content
            // runs inside the card's column scope.
            with(CustomizeHomeCardContent(vm, playlists, homeSections, mergeCategories)) { Content() }
        }

        // ── Playback ─────────────────────────────────────────────────────────
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
            with(AspectRatioCardContent(vm, aspect)) { Content() }
        }
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
            // The value returned by GuideLayoutCardContent is invoked with this card's ColumnScope
            // as its argument.
            GuideLayoutCardContent(vm, guideDensity, clock24h, accent)(this)
        }
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
                Column(Modifier.padding(12.dp)) {
                HomeToggleRow("Auto-advance to the next channel", autoplayNext) { vm.setAutoplayNext(it) }
                Text("When a list channel ends or won't start, jump straight to the next one (only while watching a list — Live TV favourites never auto-switch).", color = BrandMuted, fontSize = 11.sp)

                Spacer(Modifier.height(8.dp))
                Text("Buffering", color = BrandMuted, fontSize = 12.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // A chip is selected when the stored buffer mode equals its string exactly.
                    // Tapping a chip stores that same string, so the labels double as the stored
                    // values.
                    listOf("ALWAYS", "STABILITY", "ULTRA").forEach { m ->
                        OptionChip(m, bufferMode == m) { vm.setBufferMode(m) }
                    }
                }
                Text("Always = smooth quick channel changes. Stability = a bigger cushion that survives spotty Wi-Fi / tablet decoders. Ultra = even bigger, for weak or dodgy streams.", color = BrandMuted, fontSize = 11.sp)

                Spacer(Modifier.height(8.dp))
                Text("Video quality (limit resolution)", color = BrandMuted, fontSize = 12.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Each pair maps a stored height limit to its label, with 0 standing for Auto.
                    // For example, a stored 1080 selects "1080p". A stored value outside these
                    // four selects no chip.
                    listOf(0 to "Auto", 720 to "720p", 1080 to "1080p", 2160 to "4K").forEach { (h, l) ->
                        OptionChip(l, videoQuality == h) { vm.setVideoQuality(h) }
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
            with(SettingsScreenStartOnCard(vm, startOn)) { Content() }
        }
        // ── Guide ────────────────────────────────────────────────────────────
        SettingRow("Manage Favorites", "View and edit your favorite channels") { nav.navigate("favorites") }
        SettingRow("My Playlists", "Add, refresh, turn on/off, combine or switch between your playlists") { nav.navigate("playlists") }
        SettingRow("My Custom Channels", "Create your own tabs and add channels — they show in the TV Guide") { nav.navigate("myguide") }

        // ── Channels ─────────────────────────────────────────────────────────
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
            with(SettingsScreenMasterLineupCard(vm, masterLineup)) { Content() }
        }
        SettingRow("Arrange Channels (Master Lineup)", "Search, move up/down, move to a position, hide — one order for every playlist") { nav.navigate("lineup") }
        SettingRow("Unrecognised Channels", "Teach the app what a provider's channel name means — remembered for every future playlist") { nav.navigate("lineup-unmatched") }
        // Owner-playlist passphrase (off by default).
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
            // The draft holder goes to the card along with the saved key. The draft is re-seeded
            // whenever the saved key emits a new value.
            with(SettingsScreenOwnerKeyCard(ownerDraft, vm, ownerKey)) { Content() }
        }
        SettingRow("Manage Channels by Category", "Bulk hide/unhide — pick a playlist & category, check the ones to hide, Save") { nav.navigate("category-manager") }
        SettingRow("Hidden Channels", "Restore channels you hid (hold a channel to hide it)") { nav.navigate("hidden") }


        // ── Maintenance ──────────────────────────────────────────────────────
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = BrandSurface)) {
            SettingsRecentCard(vm, recentLimit)
        }
        // An update counts as available whenever the update flow holds a non-null value. Its
        // versionName then becomes part of the title.
        val updateAvailable = update != null
        // This flag is remembered only while the screen is composed. It exists to change the title
        // and to block repeat taps.
        var checking by remember { mutableStateOf(false) }
        val sub = if (updateAvailable) "Tap to install the new WelriNo update" else "Tap to check — you're on 1.10.0"
        SettingRow(
            title = if (updateAvailable) "Update available: ${update?.versionName}"
                else if (checking) "Checking for updates…" else "Check for Update",
            subtitle = sub,
            onClick = {
                if (!checking) {
                    // The flag is set before the check starts, so taps made while it is pending do
                    // nothing. The callback clears the flag and reports the result in a toast.
                    checking = true
                    vm.checkForUpdateNow { found ->
                        checking = false
                        // The toast uses the composition's context captured at the top of the
                        // screen.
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
            // All parental flags and holders are passed to the card, so it can read the PIN state
            // and set the flags that open the dialogs below.
            SettingsParentalCardContent(parentalPin, vm, parentalEnabled, showSetPin, showDisableParental, parentalUnlocked, showUnlock, kidsMode, showKidsOff, showForgot)(this)
        }
        SettingRow("Report a Problem", "Tell us if something isn't working — we'll see it right away") { showReportDialog.value = true }
        SettingRow("About WelriNo", "Legal notice, privacy, terms") { nav.navigate("about") }
        SettingRow("Support", "https://app.example/support")
    }
    // Each dialog's input state is remembered inside its if block. It leaves composition when the
    // flag turns false, so the field starts empty every time the dialog reopens.
    if (showReportDialog.value) {
        val reportNote = remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showReportDialog.value = false },
            confirmButton = { ReportSubmitButton(vm, reportNote, context, showReportDialog)() },
            dismissButton = { ReportDismissButton(showReportDialog)() },
            title = { Text("Report a problem") },
            text = { ReportNoteField(reportNote)() },
        )
    }
    if (showSetPin.value) {
        val newPin = remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showSetPin.value = false },
            confirmButton = { SetPinConfirmButton(vm, newPin, showSetPin)() },
            dismissButton = { SetPinDismissButton(showSetPin)() },
            title = { Text("Set parental PIN") },
            text = { NewPinField(newPin)() },
        )
    }
    if (showDisableParental.value) {
        val disablePin = remember { mutableStateOf("") }
        // The error flag has its own holder next to the typed PIN, so the confirm button can set
        // it and the entry content can show it.
        val disablePinError = remember { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = { showDisableParental.value = false },
            confirmButton = { ParentalOffConfirm.ConfirmButton(vm, disablePin, parentalPin, showDisableParental, disablePinError) },
            dismissButton = { ParentalOffDismiss.DismissButton(showDisableParental) },
            title = { Text("Enter PIN", fontWeight = FontWeight.Bold) },
            text = { PinEntryContent(disablePin, disablePinError) },
        )
    }
    if (showKidsOff.value) {
        val kidsPin = remember { mutableStateOf("") }
        val kidsPinError = remember { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = { showKidsOff.value = false },
            confirmButton = { KidsOffConfirm.ConfirmButton(vm, kidsPin, parentalPin, showKidsOff, kidsPinError) },
            dismissButton = { KidsOffDismiss.DismissButton(showKidsOff) },
            title = { Text("Enter PIN", fontWeight = FontWeight.Bold) },
            text = { KidsOffPinEntry.PinText(kidsPin, kidsPinError) },
        )
    }
    // This has the same shape as the two PIN dialogs above, with its own typed PIN, error flag and
    // visibility flag.
    if (showUnlock.value) {
        val unlockPin = remember { mutableStateOf("") }
        val unlockPinError = remember { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = { showUnlock.value = false },
            confirmButton = { AdultUnlockConfirm.ConfirmButton(vm, unlockPin, parentalPin, showUnlock, unlockPinError) },
            dismissButton = { AdultUnlockDismiss.DismissButton(showUnlock) },
            title = { Text("Enter PIN", fontWeight = FontWeight.Bold) },
            text = { AdultUnlockPinEntry.PinText(unlockPin, unlockPinError) },
        )
    }
    if (showForgot.value) {
        AlertDialog(
            onDismissRequest = { showForgot.value = false },
            confirmButton = { ResetParentalButton(vm, showForgot, showSetPin)() },
            dismissButton = { TextButton(onClick = { showForgot.value = false }) { Text("Cancel") } },
            title = { Text("Reset PIN", fontWeight = FontWeight.Bold) },
            text = {
                Text("This clears your PIN so you can set a new one. For your protection, adult content stays hidden and Kids Mode turns off \u2014 resetting the PIN never reveals protected content. Continue?",
                    color = BrandMuted, fontSize = 13.sp)
            },
        )
    }
}

/**
 * rememberFocusBorder supplies a focus-tracking modifier and the current focus flag. The modifier
 * is applied first so the whole chip is tracked. A selected chip fills with BrandRed. A focused
 * chip gets a border and bold text. horizontalPadding is in dp and defaults to 16.
 */
@Composable
internal fun OptionChip(label: String, selected: Boolean, horizontalPadding: Int = 16, onClick: () -> Unit) {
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
 * The caller's modifier is chained after the padding. It therefore applies to the area inside the
 * padding, not to the clickable bordered box.
 */
@Composable
internal fun SettingLink(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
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

/**
 * Draws a section title in FocusRing colour with a muted subtitle below it, padded more above than
 * below.
 */
@Composable
internal fun HomeGroupHeader(title: String, subtitle: String) {
    Column(Modifier.fillMaxWidth().padding(top = 14.dp, bottom = 2.dp)) {
        Text(title, color = FocusRing, fontWeight = FontWeight.ExtraBold, fontSize = 14.sp)
        Text(subtitle, color = BrandMuted, fontSize = 12.sp)
    }
}

/**
 * Only the Switch toggles. The row itself is not clickable, and it tracks focus with hasFocus so
 * focus on the Switch highlights the whole row. The Switch shows the checked value passed in, so
 * it flips only after the caller's state changes in response to onChecked.
 */
@Composable
internal fun HomeToggleRow(label: String, checked: Boolean, onChecked: (Boolean) -> Unit) {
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
        Switch(checked = checked, onCheckedChange = onChecked)
    }
}
