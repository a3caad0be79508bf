package com.welrino.player.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Découpe le texte en lignes et écarte les lignes vides.
fun Flow<String>.nonBlankLines(): Flow<List<String>> = map { text ->
    text.split("\n").filter { !it.isBlank() }
}
