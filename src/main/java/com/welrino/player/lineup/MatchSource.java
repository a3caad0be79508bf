/*
 * An enum with three constants; getEntries returns a list built once from values() and cached.
 */
package com.welrino.player.lineup;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum MatchSource {
    EPG_ID,
    ALIAS,
    NONE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    MatchSource() {
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
