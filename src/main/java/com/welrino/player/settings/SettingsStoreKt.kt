/*
 * Builds the preferences DataStore lazily from one shared delegate that holds a lock, the cached
 * store and the parts used to build it. getDataStore fills that cache once and then returns the
 * same store to every caller.
 */
package com.welrino.player.settings

import A0.s_2
import D3.l_2
import I3.o_2
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.lifecycle.Q_2
import androidx.lifecycle.Y_2
import m3.A_2
import m3.I_2
import r.I0_2
import r0.c_2
import r1.N_2
import r1.d_2
import t1.f_2
import u1.a_2
import u1.b_2

/** 偏好存储的单例委托，运行在 IO 调度器与 SupervisorJob 组成的作用域上。 */
private val dataStoreDelegate = b_2(a_2.f, A_2.a(c_2.I(I_2.b, A_2.c())))

/** 首次访问时在锁内创建存储实例，之后复用同一实例。 */
internal fun getDataStore(context: Context): DataStore<v1.b_2> {
    // The first read happens outside the lock, so calls made after the store exists skip
    // synchronization.
    val delegate = dataStoreDelegate
    var instance = delegate.d
    if (instance == null) {
        synchronized(delegate.c) {
            // The check repeats inside the lock because another thread may have built the store
            // while this one waited. Without it, a second store would replace the first.
            if (delegate.d == null) {
                // Only the application context is passed on to the builders, not the caller's
                // context.
                val applicationContext = context.applicationContext
                val produceMigrations = delegate.a
                val migrations = produceMigrations.invoke(applicationContext)
                val scope = delegate.b
                val produceFile = s_2(applicationContext, 16, delegate)
                val storage = f_2(o_2.a_3, Q_2(12, produceFile))
                val handler = Y_2(11)
                val initTasks = l_2.N(d_2(migrations, null))
                val store = N_2(storage, initTasks, handler, scope)
                val wrapped = I0_2(store)
                delegate.d = I0_2(wrapped)
            }
            instance = delegate.d
            checkNotNull(instance)
        }
    }
    return instance
}
