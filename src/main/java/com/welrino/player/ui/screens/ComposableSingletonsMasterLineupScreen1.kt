package com.welrino.player.ui.screens

import a0.l_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.Composable
import x.b_2

/**
 * Every caller shares this one lambda, so the 24 applies everywhere.
 */
val ComposableSingletonsMasterLineupScreen1: @Composable y.c_2.() -> Unit = { b_2.a(c_2.f(l_2.a, 24)) }
