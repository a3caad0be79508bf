package com.welrino.player.ui

suspend fun AppViewModel.renamePlaylistAndNotify(name: String, id: Long) {
    // Blank names return silently, with no rename and no message.
    if (name.isBlank()) return
    repo.renamePlaylist(id, name); _messages.send("Playlist renamed.")
}
