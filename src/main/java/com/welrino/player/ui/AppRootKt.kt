package com.welrino.player.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.welrino.player.ui.components.ClockOverlay
import com.welrino.player.ui.components.ClockStyle
import com.welrino.player.ui.screens.ByoSignupScreen
import com.welrino.player.ui.screens.ServiceBlockedScreen
import com.welrino.player.util.AccessGuard
import com.welrino.player.util.rememberIsPhone
import kotlinx.coroutines.delay

/**
 * Полноэкранный блок доступа поверх приложения: экран регистрации либо
 * [ServiceBlockedScreen].
 *
 * Кнопка повторной проверки вызывает [AppViewModel.syncDevice] и держит
 * индикатор проверки ещё 1,5 секунды.
 */
@Composable
fun AccessBlockOverlay(serviceBlocked: String? = null) {
    val model: AppViewModel = viewModel()
    val verdict by model.accessBlock.collectAsState()

    var checking by remember { mutableStateOf(false) }
    // Keyed on checking, so a tap restarts this effect once. Resetting to false restarts it again,
    // but that pass does nothing. The tap handler ignores presses while checking, so each press
    // triggers at most one syncDevice.
    LaunchedEffect(checking) {
        if (checking) {
            model.syncDevice()
            delay(1500)          // спиннер чтоб было видно, что что-то делаем
            checking = false
        }
    }

    // No verdict and no service block (expired or suspended device) draw nothing, leaving the app usable underneath.
    (verdict ?: serviceBlocked?.let { AccessGuard.Verdict("disabled", it) })?.let { v ->
        Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
            // needsSignup — экран регистрации; любой другой блок —
            // обычный «сервис недоступен».
            if (v.needsSignup) {
                ByoSignupScreen(model = model, verdict = v)
            } else {
                ServiceBlockedScreen(
                    message = v.message,
                    onRecheck = { if (!checking) checking = true },
                    checking = checking,
                )
            }
        }
    }
}

@Composable
fun AppRoot() {
    val nav = rememberNavController()
    val model: AppViewModel = viewModel()
    val context = androidx.compose.ui.platform.LocalContext.current
    val startOn = model.settings.startOn.collectAsState(initial = "HOME")
    val playlists = model.playlists.collectAsState()
    val updateInfo = model.update.collectAsState()
    val appLicensed = model.appLicensed.collectAsState()

    // Сообщение сервера, пока устройство заблокировано (истекло, приостановлено); его показывает AccessBlockOverlay.
    val serviceBlocked by model.serviceBlocked.collectAsState()

    // «Позже» на баннере обновления; новая версия снова показывает баннер.
    val updateDismissed = remember { mutableStateOf(false) }
    // Keyed on versionCode, so a different version, or a change to or from null, clears "Later".
    LaunchedEffect(updateInfo.value?.versionCode) { updateDismissed.value = false }

    // Новый импульс счётчика возвращает скрытый баннер.
    val showUpdatePulse by model.showUpdatePulse.collectAsState()
    // The counter starts at zero, which keeps the banner hidden. Each later value above zero
    // clears the dismissal.
    LaunchedEffect(showUpdatePulse) { if (showUpdatePulse > 0) updateDismissed.value = false }

    // Сообщения из AppViewModel показываем тостами.
    LaunchedEffect(Unit) {
        // Runs for as long as AppRoot stays composed, using the context captured when it started.
        // Each message becomes a long toast.
        model.messages.collect(ToastCollector(context))
    }

    LaunchedEffect(Unit) {
        model.startDeviceSyncLoop()
    }

    // При блоке доступа возвращаемся на home; ошибки навигации глотаем.
    val accessBlock by model.accessBlock.collectAsState()
    LaunchedEffect(accessBlock) {
        // popUpTo(0) clears the whole back stack, leaving home as the only entry. The NavHost may
        // not have set the controller's graph yet; that failure is dropped.
        if (accessBlock != null) runCatching { nav.navigate("home") { popUpTo(0) } }
    }

    LaunchedEffect(Unit) {
        model.startPanelRecoveryLoop()
    }

    LaunchedEffect(Unit) {
        model.startReminderLoop()
    }

    val reminderDue = model.reminderDue.collectAsState()

    // При уходе в фон (ON_STOP) взрослый режим снова блокируется.
    val lifecycleOwner = androidx.lifecycle.compose.LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner gets a fresh observer. onDispose removes the old one and
    // it stops relocking.
    androidx.compose.runtime.DisposableEffect(lifecycleOwner) {
        val obs = androidx.lifecycle.LifecycleEventObserver { _, ev ->
            if (ev == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
                model.relockAdult()
            }
        }
        lifecycleOwner.lifecycle.addObserver(obs)
        AppRootDisposable(lifecycleOwner, obs)
    }

    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        AppRoot9(nav, playlists, startOn, model, updateInfo, updateDismissed, reminderDue, appLicensed)()
        // The on-screen clock as Settings stored it (24-hour format; "Only while watching" means the player).
        val clockStyle by model.settings.clockStyle.collectAsState(initial = null)
        val clock24h by model.settings.clock24h.collectAsState(initial = false)
        val route = nav.currentBackStackEntryAsState().value?.destination?.route
        clockStyle?.let { ClockOverlay(ClockStyle.decode(it), clock24h, route == "player", rememberIsPhone()) }
        // Drawn after the route table, so the access block covers it.
        AccessBlockOverlay(serviceBlocked)
    }
}
