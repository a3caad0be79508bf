/*
 * Renders the Customize Home card as four titled groups of on/off rows: top shortcut icons, home
 * feed rows, sports feeds and a TV guide option. Each section row reads its state from the
 * homeSections map by key, falling back to a per-group default when the key has no entry, and each
 * toggle writes back through setHomeSection with that same key. The guide group instead reads
 * mergeCategories and writes through setMergeCategories. The card keeps no state of its own, so
 * what it shows follows from the three State values it receives.
 */
package com.welrino.player.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.theme.brandMuted
import com.welrino.player.ui.theme.brandWhite

// ---- Card content for "Customize Home" ----
internal class CustomizeHomeCardContent(
    private val vm: AppViewModel,
    private val homePlaylists: State<List<*>>,
    private val homeSections: State<Map<String, Boolean>>,
    private val mergeCategories: State<Boolean>,
) {
  @Composable
  fun ColumnScope.Content() {
    Column(modifier = Modifier.padding(16.dp)) {
      Text("Customize Home", color = brandWhite, fontSize = 16.sp, fontWeight = FontWeight.Bold)
      Text("Turn things on or off — your choice sticks; everything fills from your own playlist.",
          color = brandMuted, fontSize = 13.sp, modifier = Modifier.padding(top = 2.dp, bottom = 4.dp))
      // Result unused; only reads the playlist state.
      homePlaylists.value.isEmpty()
      // run only scopes each group's locals; the groups render in this order beneath the subtitle.
      run {
        HomeGroupHeader("⬆  Top Icons", "The shortcut row at the very top of Home")
        for (pair in listOf("movienet" to "Movie Networks", "news" to "News", "sports" to "Sports",
            "wrestling" to "Wrestling", "events" to "Events", "movies" to "Movies", "series" to
            "Series", "horror" to "Horror", "western" to "Western", "kids" to "Kids", "multiview" to
            "Multi-View")) {
          // Keys, not labels, index homeSections, so renaming a key leaves any stored entry unread
          // and the row shows its default until toggled again.
          val k = pair.first
          val l = pair.second
          // Only the movie networks row is on until the user chooses otherwise
          val on = homeSections.value[k] ?: (k == "movienet")
          HomeToggleRow(l, on,
              remember(vm, k) { { checked: Boolean -> onTopIconToggled(vm, k, checked) } })
        }
      }
      run {
        HomeGroupHeader("📺  Home Feed Rows", "The streaming rows that fill in below the icons")
        for (pair in listOf("newreleases" to "New Releases", "continue" to "Continue Watching",
            "favorites" to "Favorites")) {
          val k = pair.first
          val l = pair.second
          // Feed rows with no stored entry show off; for example, a map lacking continue renders
          // Continue Watching unchecked.
          HomeToggleRow(l, homeSections.value[k] ?: false,
              remember(vm, k) { { checked: Boolean -> onFeedRowToggled(vm, k, checked) } })
        }
      }
      run {
        HomeGroupHeader("🏈  Sports Feeds",
            "Rows of live games — only shows channels with something on")
        // Each Triple is key, label and default; NFL, college football and NBA start on, and the
        // other six start off.
        for (slug in listOf(Triple("nfl", "NFL (Pro Football)", true), Triple("cfb",
            "College Football", true), Triple("nba", "NBA (Pro Basketball)", true), Triple("cbasket",
            "College Basketball", false), Triple("mlb", "Baseball (MLB)", false), Triple("cbase",
            "College Baseball", false), Triple("ufc", "UFC / MMA", false), Triple("volleyball",
            "Volleyball", false), Triple("tennis", "Tennis", false))) {
          val k = slug.first
          val l = slug.second
          // Sports rows fall back to their listed default when their key has no stored entry.
          HomeToggleRow(l, homeSections.value[k] ?: slug.third,
              remember(vm, k) { { checked: Boolean -> onSportsFeedToggled(vm, k, checked) } })
        }
      }
      run {
        HomeGroupHeader("🗂  TV Guide", "How the guide's category list behaves")
        // This setting is not stored in homeSections, so it has no key and no fallback; it shows
        // whatever mergeCategories holds.
        HomeToggleRow("Combine similar categories", mergeCategories.value,
            remember(vm) { { checked: Boolean -> onMergeCategoriesToggled(vm, checked) } })
      }
    }
  }

  companion object {
    private fun onMergeCategoriesToggled(model: AppViewModel, on: Boolean) {
      model.setMergeCategories(on)
    }

    /**
     * The three section handlers each forward to setHomeSection with the row's key, so top icons,
     * feed rows and sports feeds share one key space in the map.
     */
    private fun onTopIconToggled(model: AppViewModel, k: String, on: Boolean) {
      model.setHomeSection(k, on)
    }

    private fun onFeedRowToggled(model: AppViewModel, k: String, on: Boolean) {
      model.setHomeSection(k, on)
    }

    private fun onSportsFeedToggled(model: AppViewModel, k: String, on: Boolean) {
      model.setHomeSection(k, on)
    }
  }
}
