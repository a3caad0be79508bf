package com.welrino.player.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Vrai quand le texte compte exactement 4 caractères.
fun Flow<String>.hasLengthFour(): Flow<Boolean> = map { it.length == 4 }
