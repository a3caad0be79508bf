package com.welrino.player.util

import android.content.Context
import java.security.SecureRandom

/**
 * Идентификаторы устройства: при первом запросе генерируем
 * случайные MAC и device key и сохраняем в SharedPreferences.
 */
object DeviceId {
    private const val PREFS = "welrino_device"
    private const val KEY_MAC = "mac"
    private const val KEY_KEY = "device_key"

    private const val ALPHA = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789" // без 0/O/1/I

    private val rnd = SecureRandom()

    private fun getOrCreate(context: Context, key: String, create: () -> String): String {
        val p = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        p.getString(key, null)?.let { return it }
        val v = create()
        p.edit().putString(key, v).apply()
        return v
    }

    /** MAC вида XX:XX:XX:XX:XX:XX (локально-администрируемый unicast). */
    fun mac(context: Context): String = getOrCreate(context, KEY_MAC) {
        val b = ByteArray(6) { rnd.nextInt().toByte() }
        b[0] = ((b[0].toInt() and 0xFC) or 0x02).toByte()
        b.joinToString(":") { "%02X".format(it.toInt() and 0xFF) }
    }

    /** 6-символьный ключ из символов ALPHA. */
    fun deviceKey(context: Context): String = getOrCreate(context, KEY_KEY) {
        (1..6).map { ALPHA[rnd.nextInt(ALPHA.length)] }.joinToString("")
    }
}
