/*
 * Holds a title and URL as an immutable, content-compared value.
 */
package com.welrino.player.ui.screens

internal data class PaneSource(val title: String, val url: String)
