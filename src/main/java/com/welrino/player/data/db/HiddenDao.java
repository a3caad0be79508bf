/*
 * Declares hidden-item access keyed by strings as Kotlin suspend functions seen from Java, with
 * Flows for watching either the keys or the full HiddenEntity rows.
 */
package com.welrino.player.data.db;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface HiddenDao {

    Object getKeysOnce(Continuation<? super List<String>> continuation);

    Flow<List<String>> observeKeys();

    Flow<List<HiddenEntity>> observeAll();

    Object isHidden(String key, Continuation<? super Boolean> continuation);

    Object addAll(List<HiddenEntity> rows, Continuation<? super Unit> continuation);

    Object add(HiddenEntity row, Continuation<? super Unit> continuation);

    Object clear(Continuation<? super Unit> continuation);

    Object remove(String key, Continuation<? super Unit> continuation);

    /**
     * Batch form of remove, taking a list of keys in one call.
     */
    Object removeKeys(List<String> keys, Continuation<? super Unit> continuation);
}
