/*
 * Persists user-chosen display names per channel key, exposing a live list of all overrides plus
 * suspending set and remove calls.
 */
package com.welrino.player.data.db;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ChannelNameDao {

    Flow<List<ChannelNameEntity>> observeAll();

    Object set(ChannelNameEntity entity, Continuation<? super Unit> continuation);

    Object remove(String key, Continuation<? super Unit> continuation);
}
