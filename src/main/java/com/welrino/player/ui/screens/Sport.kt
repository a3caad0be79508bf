/*
 * Immutable value pairing a sport's label and emoji with its keyword list.
 */
package com.welrino.player.ui.screens

data class Sport(val label: String, val emoji: String, val keywords: List<String>)
