package com.welrino.player.data.db;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every method except observeAll takes a Continuation last and returns Object. observeAll
 * returns a Flow and takes none.
 */
public interface PlaylistDao {

    Flow<List<PlaylistEntity>> observeAll();

    Object getAll(Continuation<? super List<PlaylistEntity>> p1);

    Object getById(long playlistId, Continuation<? super PlaylistEntity> p1);

    /**
     * Refresh time, last success time and channel count are set together in one call.
     */
    Object markRefreshed(long playlistId, long refreshedAtEpochMs, long lastSuccessAtEpochMs, int channelCount, Continuation<? super Unit> p4);

    Object delete(long playlistId, Continuation<? super Unit> p1);

    Object upsert(PlaylistEntity p1, Continuation<? super Long> p2);

    Object rename(long playlistId, String name, Continuation<? super Unit> p2);

    Object setEnabled(long playlistId, boolean enabled, Continuation<? super Unit> p2);

    Object setSortIndex(long playlistId, int sortIndex, Continuation<? super Unit> p2);

    Object setAutoRefresh(long playlistId, String option, Continuation<? super Unit> p2);

    Object setSourceHash(long playlistId, String sourceHash, Continuation<? super Unit> p2);
}
