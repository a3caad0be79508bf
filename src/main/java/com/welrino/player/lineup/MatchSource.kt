package com.welrino.player.lineup

enum class MatchSource { EPG_ID, ALIAS, NONE }
