package com.welrino.player.data.db;

import S2.SuspendContinuation;

import java.util.List;

import p3.Flow;

/**
 * Category list backed by the {@code guide_categories} table (see {@link GuideCategoryEntity}).
 */
public interface GuideCategoryDao {

    Flow observeAll();

    Object getAllOnce(SuspendContinuation continuation);

    Object insertAll(List<GuideCategoryEntity> rows, SuspendContinuation continuation);

    Object add(GuideCategoryEntity row, SuspendContinuation continuation);

    Object remove(String name, SuspendContinuation continuation);

    /**
     * Renames the row whose name equals oldName; if none matches, nothing changes.
     */
    Object rename(String oldName, String newName, SuspendContinuation continuation);

    Object clearAll(SuspendContinuation continuation);
}
