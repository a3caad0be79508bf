package com.welrino.player.data.db;

import coroutines.SuspendContinuation;

import flow.Flow;

/**
 * Every call except observeAll takes a continuation and returns a plain Object.
 */
public interface RecentDao {

    Flow observeAll();

    Object add(RecentEntity entity, SuspendContinuation continuation);

    Object clear(SuspendContinuation continuation);

    Object trim(int max, SuspendContinuation continuation);
}
