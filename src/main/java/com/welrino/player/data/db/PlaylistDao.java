package com.welrino.player.data.db;

import coroutine.SuspendContinuation;

import p3.i_2;

/**
 * Every method except observeAll takes a SuspendContinuation last and returns Object. observeAll
 * returns i_2 and takes none.
 */
public interface PlaylistDao {

    i_2 observeAll();

    Object getAll(SuspendContinuation p1);

    Object getById(long playlistId, SuspendContinuation p1);

    /**
     * Refresh time, next scheduled refresh and status code are set together in one call.
     */
    Object markRefreshed(long playlistId, long refreshedAtEpochMs, long nextScheduledRefreshEpochMs, int statusCode, SuspendContinuation p4);

    Object delete(long playlistId, SuspendContinuation p1);

    Object upsert(PlaylistEntity p1, SuspendContinuation p2);

    Object rename(long playlistId, String name, SuspendContinuation p2);

    Object setEnabled(long playlistId, boolean enabled, SuspendContinuation p2);

    Object setSortIndex(long playlistId, int sortIndex, SuspendContinuation p2);

    Object setAutoRefresh(long playlistId, String option, SuspendContinuation p2);

    Object setSourceHash(long playlistId, String sourceHash, SuspendContinuation p2);
}
