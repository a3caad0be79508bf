package com.welrino.player.ui.screens

import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel

/** Plays the shown movies from the chosen index and opens the player. */
internal class MoviesScreenPlayAction(private val vm: AppViewModel, private val shown: List<WelriNoCatalog.Movie>, private val i: Int, private val cn: String, private val nav: androidx.navigation.NavController) : Function0<Unit> { override fun invoke() { invokePlay() }
    /**
     * Playback is set up before navigating to "player". The index i is passed on as given and is
     * not checked here.
     */
    fun invokePlay() {
        val index: Int = this.i
        vm.playMovies(this.shown, index, this.cn)
        this.nav.navigate("player")
    }
}
