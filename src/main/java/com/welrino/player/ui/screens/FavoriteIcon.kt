/*
 * Draws a channel's favorite icon, tinted brandRed when isFav is true and brandMuted otherwise. In
 * the true case the vector comes from S1.w_2.F(). In the false case a vector named
 * Filled.FavoriteBorder is built from path commands on first use and stored in the static field
 * R1.E_2.e. Every later call, from any FavoriteIcon instance, reuses that stored vector.
 */
package com.welrino.player.ui.screens

import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandRed

internal class FavoriteIcon(
    private val isFav: Boolean,
) : (O.m_2, Int) -> Unit {
    override fun invoke(
        composer: O.m_2,
        unchanged1: Int,
    ) {
        // Skip when nothing changed and the composer allows skipping
        if ((unchanged1 and 3) == 2) {
            val composerImpl = composer as O.q_2
            if (composerImpl.F()) {
                composerImpl.S()
                return
            }
        }
        var icon: n0.f_2?
        if (isFav) {
            icon = S1.w_2.F()
        } else {
            // Outlined heart, built once and cached
            icon = R1.E_2.e
            // A null field means no call has built the vector yet; once it is stored below, this
            // branch is skipped on every later call.
            if (icon == null) {
                val builder = n0.e_2("Filled.FavoriteBorder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = h0.U_2(h0.v.b)
                val path = O.c1_2(1)
                path.k(16.5f, 3.0f)
                path.f(-1.74f, 0.0f, -3.41f, 0.81f, -4.5f, 2.09f)
                path.e(10.91f, 3.81f, 9.24f, 3.0f, 7.5f, 3.0f)
                path.e(4.42f, 3.0f, 2.0f, 5.42f, 2.0f, 8.5f)
                path.f(0.0f, 3.78f, 3.4f, 6.86f, 8.55f, 11.54f)
                path.i(12.0f, 21.35f)
                path.j(1.45f, -1.32f)
                path.e(18.6f, 15.36f, 22.0f, 12.28f, 22.0f, 8.5f)
                path.e(22.0f, 5.42f, 19.58f, 3.0f, 16.5f, 3.0f)
                path.d()
                path.k(12.1f, 18.55f)
                path.j(-0.1f, 0.1f)
                path.j(-0.1f, -0.1f)
                path.e(7.14f, 14.24f, 4.0f, 11.39f, 4.0f, 8.5f)
                path.e(4.0f, 6.5f, 5.5f, 5.0f, 7.5f, 5.0f)
                path.f(1.54f, 0.0f, 3.04f, 0.99f, 3.57f, 2.36f)
                path.h(1.87f)
                path.e(13.46f, 5.99f, 14.96f, 5.0f, 16.5f, 5.0f)
                path.f(2.0f, 0.0f, 3.5f, 1.5f, 3.5f, 3.5f)
                path.f(0.0f, 2.89f, -3.14f, 5.74f, -7.9f, 10.05f)
                path.d()
                // The path is handed to the builder only after both subpaths are closed, and
                // builder.b() then produces the vector that is cached next.
                n0.e_2.a(builder, path.f, 0, fill)
                icon = builder.b()
                R1.E_2.e = icon
            }
        }
        // The content description stays "Favorite" in both states; only the tint follows isFav.
        L.T_2.a(
            icon,
            "Favorite",
            null,
            if (isFav) brandRed else brandMuted,
            composer,
            48,
            4,
        )
    }
}
