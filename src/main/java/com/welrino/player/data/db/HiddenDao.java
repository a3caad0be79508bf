package com.welrino.player.data.db;

import S2.SuspendContinuation;

import java.util.List;

import p3.Flow;

public interface HiddenDao {

    /**
     * Methods ending in Once read a single snapshot, while the observe methods return a Flow
     * instead of taking a continuation.
     */
    Object getKeysOnce(SuspendContinuation continuation);

    Flow observeKeys();

    Flow observeAll();

    Object isHidden(String key, SuspendContinuation continuation);

    Object addAll(List<HiddenEntity> rows, SuspendContinuation continuation);

    Object add(HiddenEntity row, SuspendContinuation continuation);

    Object clear(SuspendContinuation continuation);

    Object remove(String key, SuspendContinuation continuation);

    Object removeKeys(List<String> keys, SuspendContinuation continuation);
}
