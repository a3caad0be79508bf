package com.welrino.player.ui.screens
