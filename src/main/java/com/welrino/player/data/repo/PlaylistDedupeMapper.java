/*
 * A Function1 that maps a PlaylistEntity to a key via PlaylistRepository$dedupePlaylists$2: kind 0
 * uses selectPrimaryKey and every other kind uses selectSecondaryKey.
 */
package com.welrino.player.data.repo;

import functions.Function1;

import com.welrino.player.data.db.PlaylistEntity;

public final class PlaylistDedupeMapper implements Function1 {
    public final int kind;

    public PlaylistDedupeMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // The cast runs before the switch, so non-PlaylistEntity input fails whatever the kind.
        PlaylistEntity it = (PlaylistEntity) obj;
        switch (kind) {
            case 0:
                return PlaylistRepository$dedupePlaylists$2.selectPrimaryKey(it);
            default:
                return PlaylistRepository$dedupePlaylists$2.selectSecondaryKey(it);
        }
    }
}
