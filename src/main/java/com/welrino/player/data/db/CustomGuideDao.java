/*
 * Persists user-built guide entries, each filed under a category name. It offers live views of
 * entries, keys and categories, and suspending writes that edit one entry, one category or
 * everything.
 */
package com.welrino.player.data.db;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface CustomGuideDao {

    Flow<List<CustomGuideEntity>> observeAll();

    Flow<List<String>> observeKeys();

    Flow<List<String>> observeCategories();

    Object getAllOnce(Continuation<? super List<CustomGuideEntity>> continuation);

    Object add(CustomGuideEntity channel, Continuation<? super Unit> continuation);

    Object insertAll(List<CustomGuideEntity> channels, Continuation<? super Unit> continuation);

    Object remove(String key, Continuation<? super Unit> continuation);

    /**
     * Sets the name of the guide entry for this channel key; an unknown key changes nothing.
     */
    Object renameChannel(String key, String name, Continuation<? super Unit> continuation);

    /**
     * Moves every entry from oldName to newName. If newName is already in use, the two categories
     * merge into one.
     */
    Object renameCategory(String oldName, String newName, Continuation<? super Unit> continuation);

    Object removeCategory(String category, Continuation<? super Unit> continuation);

    Object clearAll(Continuation<? super Unit> continuation);
}
