/*
 * Declares recent-entry storage: a live list stream plus add, clear and trim calls, each
 * completing through a continuation.
 */
package com.welrino.player.data.db;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface RecentDao {

    Flow<List<RecentEntity>> observeAll();

    Object add(RecentEntity entity, Continuation<? super Unit> continuation);

    Object clear(Continuation<? super Unit> continuation);

    Object trim(int max, Continuation<? super Unit> continuation);
}
