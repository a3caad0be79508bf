/*
 * Declares the category-list operations as Kotlin suspend functions seen from Java: every one-shot
 * call takes a Continuation and returns Object, while observeAll returns a Flow of names instead.
 */
package com.welrino.player.data.db;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Category list backed by the {@code guide_categories} table (see {@link GuideCategoryEntity}).
 */
public interface GuideCategoryDao {

    Flow<List<String>> observeAll();

    Object getAllOnce(Continuation<? super List<String>> continuation);

    Object insertAll(List<GuideCategoryEntity> rows, Continuation<? super Unit> continuation);

    Object add(GuideCategoryEntity row, Continuation<? super Unit> continuation);

    Object remove(String name, Continuation<? super Unit> continuation);

    /**
     * Parameter order matters: the old name comes first, then the replacement.
     */
    Object rename(String oldName, String newName, Continuation<? super Unit> continuation);

    Object clearAll(Continuation<? super Unit> continuation);
}
