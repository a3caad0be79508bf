package com.welrino.player.data.db;

import coroutines.SuspendContinuation;

import java.util.List;

import flow.Flow;

/**
 * Reads arrive as Flows, except getAllOnce, which returns one snapshot through the continuation.
 * Category rename and removal affect every row in that category.
 */
public interface CustomGuideDao {

    Flow observeAll();

    Flow observeKeys();

    Flow observeCategories();

    Object getAllOnce(SuspendContinuation continuation);

    Object add(CustomGuideEntity channel, SuspendContinuation continuation);

    Object insertAll(List<CustomGuideEntity> channels, SuspendContinuation continuation);

    Object remove(String key, SuspendContinuation continuation);

    Object renameCategory(String oldName, String newName, SuspendContinuation continuation);

    Object removeCategory(String category, SuspendContinuation continuation);

    Object clearAll(SuspendContinuation continuation);
}
