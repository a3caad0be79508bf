package com.welrino.player.ui.screens

import O.c0_2
import O.f0_2

// Ожидает нажатия и передаёт их обработчику, переключающему телефонные элементы управления.
internal suspend fun t0.t_2.phoneControlsCollector(
    phoneControls: f0_2,
    barTick: c0_2,
    barVisible: f0_2
) {
    u.Y0_2.d(this, ScreenActionFunction(0, barTick, phoneControls, barVisible))
}

// Переключает телефонные элементы управления и показывает панель.
fun togglePhoneControls(
    phoneControls: f0_2,
    barTick: c0_2,
    barVisible: f0_2,
    enabled: g0.d_2
) = phoneControls.setPhoneControls(!phoneControls.getPhoneControls())
    .also { barTick.showBar(barVisible) }
