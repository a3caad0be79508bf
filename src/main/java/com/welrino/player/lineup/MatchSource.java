package com.welrino.player.lineup;

import enums.EnumEntryList;

import enumsupport.EntriesBuilder;

public enum MatchSource {
    EPG_ID,
    ALIAS,
    NONE;

    /**
     * Built once from values(), so the entry order follows the order of declaration.
     */
    private static final EnumEntryList $ENTRIES = EntriesBuilder.fromArray(values());

    MatchSource() {
    }

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
