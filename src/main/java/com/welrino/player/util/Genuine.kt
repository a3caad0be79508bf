/*
 * Compares the APK's signing certificates with a fixed set of SHA-256 fingerprints, and signs
 * request paths with HMAC-SHA256. isGenuine gets lowercase-hex digests of each DER certificate
 * from signingCerts and records the first in certSeen. It then caches the verdict in a volatile
 * field, so later calls skip the package lookup. sign shares no state with the check.
 */
package com.welrino.player.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Проверка подписи APK: совпадает ли отпечаток сертификата с известным.
 * Пустой список сертификатов или сбой → true.
 * Значение кэшируется. certSeen — отпечаток первого сертификата.
 */
object Genuine {
    // Отпечаток(и) легитимной подписи (SHA-256 сертификата).
    private val OK: Set<String> = setOf(
        "a5e80106eb3f8ab3000ebeed636409fcbbc95293896b6063cf3cebb0a209346c"
    )

    @Volatile private var cached: Boolean? = null
    @Volatile var certSeen: String = ""
        private set

    private fun signingCerts(context: Context): List<String> {
        val pm = context.packageManager
        val der: List<ByteArray> = if (Build.VERSION.SDK_INT >= 28) {
            val info = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            val si = info.signingInfo ?: return emptyList()
            // With several signers the current APK signers are used; otherwise the rotation
            // lineage is used, so a match on any certificate in that history passes.
            val signers = if (si.hasMultipleSigners()) si.apkContentsSigners else si.signingCertificateHistory
            signers?.map { it.toByteArray() } ?: emptyList()
        } else {
            @Suppress("DEPRECATION") val info = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            @Suppress("DEPRECATION") val sigs = info.signatures
            sigs?.map { it.toByteArray() } ?: emptyList()
        }
        val md = MessageDigest.getInstance("SHA-256")
        return der.map { d -> md.digest(d).joinToString("") { "%02x".format(it) } }
    }

    fun isGenuine(ctx: Context): Boolean {
        cached?.let { return it }
        val ok = runCatching {
            val certs = signingCerts(ctx)
            certSeen = certs.firstOrNull() ?: ""
            if (certs.isEmpty()) true else certs.any { it in OK }
        }.getOrDefault(true)
        cached = ok
        return ok
    }

    /**
     * Подпись запроса: "ts.hex", где hex — первые 32 символа HMAC-SHA256
     * от "ts|path" с ключом из SigK.
     */
    fun sign(path: String): String {
        // Whole Unix seconds: with ts 123 and path "/a" the MAC covers "123|/a", and only the
        // first 32 of the 64 hex digits, that is 128 bits, are kept after the dot.
        val ts = (System.currentTimeMillis() / 1000).toString()
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(SigK.INSTANCE.k(), "HmacSHA256"))
        val m = "$ts|$path"
        val raw = mac.doFinal(m.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
        return "$ts.${raw.take(32)}"
    }
}
