package com.welrino.player.data.db;

import coroutines.SuspendContinuation;

import flow.Flow;

/**
 * Writes complete through the continuation; observeAll streams the whole table.
 */
public interface ChannelNameDao {

    Flow observeAll();

    Object set(ChannelNameEntity entity, SuspendContinuation continuation);

    Object remove(String key, SuspendContinuation continuation);
}
