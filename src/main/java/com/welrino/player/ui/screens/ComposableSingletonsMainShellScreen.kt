/*
 * Keeps eleven fixed composable lambdas for the main shell screen as properties of one singleton
 * object, so each is built once and every caller gets the same instance. The first five need a Y_2
 * receiver and the rest take none, so each one fits only slots of its matching function type.
 */
package com.welrino.player.ui.screens

import androidx.compose.runtime.Composable
import D3.d_2
import L.N0_2
import L.T_2
import S1.w_2
import x.Y_2

@Suppress("ClassName")
internal object ComposableSingletonsMainShellScreen {
    /**
     * lambda-1 and lambda-8 point at values held elsewhere instead of an inline body.
     */
    val `lambda-1`: @Composable Y_2.() -> Unit = ComposableSingletonsMainShellScreen1
    val `lambda-2`: @Composable Y_2.() -> Unit = {
            N0_2.b("Log in to Vistaplay")
            }
    val `lambda-3`: @Composable Y_2.() -> Unit = {
            N0_2.b("Activate this device")
            }
    val `lambda-4`: @Composable Y_2.() -> Unit = {
            T_2.a(d_2.H(), null)
            N0_2.b("  Add your own playlist")
            }
    val `lambda-5`: @Composable Y_2.() -> Unit = {
            T_2.a(w_2.I(), null)
            N0_2.b("  Play a direct URL")
            }
    val `lambda-6`: @Composable () -> Unit = {
            N0_2.b("First name")
            }
    val `lambda-7`: @Composable () -> Unit = {
            N0_2.b("Last name (optional)")
            }
    val `lambda-8`: @Composable () -> Unit = ComposableSingletonsMainShellScreen10
    val `lambda-9`: @Composable () -> Unit = {
            N0_2.b("Email address")
            }
    val `lambda-10`: @Composable () -> Unit = {
            N0_2.b("City & state (optional)")
            }
    val `lambda-11`: @Composable () -> Unit = {
            N0_2.b("e.g. Detroit, MI")
            }
}
