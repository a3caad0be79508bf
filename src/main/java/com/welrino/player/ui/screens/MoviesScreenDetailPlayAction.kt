package com.welrino.player.ui.screens

import O.f0_2
import com.welrino.player.data.network.WelriNoCatalog
import com.welrino.player.ui.AppViewModel

/** Opens the detail popup for a movie and stores the action that plays it. */
internal class MoviesScreenDetailPlayAction(private val movie: WelriNoCatalog.Movie, private val selectedCat: f0_2, private val detailMovie: f0_2, private val vm: AppViewModel, private val shown: List<WelriNoCatalog.Movie>, private val i: Int, private val nav: D1.r_2, private val detailPlay: f0_2) : Function0<Unit> { override fun invoke() { invokePlay() }
    fun invokePlay() {
        val cat: WelriNoCatalog.Cat? = `MoviesScreen$lambda$30`(this.selectedCat)
        // With no selected category, the name is an empty string rather than null.
        val cn: String = cat?.name ?: ""
        `MoviesScreen$lambda$58`(this.detailMovie, this.movie)
        // Only stores the play action, and nothing plays until it is invoked. cn is captured now,
        // so later category changes don't affect it.
        `MoviesScreen$lambda$61`(this.detailPlay, MoviesScreenPlayAction(this.vm, this.shown, this.i, cn, this.nav))
    }
}
