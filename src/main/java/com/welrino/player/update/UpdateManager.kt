/*
 * Fetches a JSON version manifest, downloads the APK it points to into the cache directory,
 * verifies that file and passes it to the system installer. checkForUpdate parses the JSON into a
 * VersionInfo. It returns null unless the version code exceeds 264 and apkUrl starts with one of
 * the listed prefixes. downloadAndVerify checks the prefix again and streams the file while
 * reporting progress. It then compares the optional SHA-256 and the archive's package name before
 * returning the file. installApk expects a file returned by a successful download. Both network
 * calls run on the IO dispatcher, so callers may start them from the main thread.
 */
package com.welrino.player.update

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.welrino.player.data.network.Http
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest

object UpdateManager {
    // Official update domains — only updates from these are trusted.
    private val ALLOWED_HOSTS = listOf("https://playerapp.example/", "https://playerapp-mirror.example/")

    /**
     * Streams the file through SHA-256 in 64 KiB chunks and renders the 32-byte digest as 64
     * lowercase hex characters, two per byte via "%02x".
     */
    private fun digest2hex(file: File): String {
        val md = MessageDigest.getInstance("SHA-256")
        FileInputStream(file).use { input ->
            val buf = ByteArray(64 * 1024)
            var n: Int
            // The also block stores each read count in n before the comparison; -1 marks the end
            // of the stream.
            while (input.read(buf).also { n = it } != -1) {
                md.update(buf, 0, n)
            }
        }
        return md.digest().joinToString("") { "%02x".format(it) }
    }

    suspend fun checkForUpdate(): VersionInfo? {
        val url = "https://playerapp.example/app/version.json"
        if (url.isBlank()) return null

        return withContext(Dispatchers.IO) {
            // Any HTTP error gives null, so callers cannot tell a failed fetch apart from having
            // no update.
            when (val res = Http.getText(url)) {
                is Http.TextResult.Error -> null
                is Http.TextResult.Ok -> {
                    // runCatching turns malformed JSON or a missing versionCode, the only required
                    // key, into null.
                    val parsed = runCatching {
                        val json = JSONObject(res.body)
                        val versionCode = json.getInt("versionCode")
                        val versionName = json.optString("versionName", "")
                        // Falls back to the "url" key when apkUrl is absent or blank; if both are
                        // missing, the empty string fails the prefix check below.
                        val apkUrl = json.optString("apkUrl", "").ifBlank { json.optString("url", "") }
                        val notes = json.optString("releaseNotes", "").ifBlank { json.optString("notes", "") }
                        // A present forceUpdate wins; otherwise the "forced" key is read,
                        // defaulting to false.
                        val force = json.optBoolean("forceUpdate", json.optBoolean("forced", false))

                        // Optional fields (safe defaults)
                        val sha256 = json.optString("sha256", "")
                        val minimumVersionCode = json.optInt("minimumVersionCode", 0)
                        val required = json.optBoolean("required", false)

                        VersionInfo(
                            versionCode = versionCode,
                            versionName = versionName,
                            apkUrl = apkUrl,
                            releaseNotes = notes,
                            forceUpdate = force,
                            sha256 = sha256,
                            minimumVersionCode = minimumVersionCode,
                            required = required
                        )
                    }.getOrNull()

                    if (parsed == null) return@withContext null

                    // Only accept updates pointing at official domains,
                    // and only if they are actually newer than the current build (version code 264).
                    val hostOk = ALLOWED_HOSTS.any { parsed.apkUrl.startsWith(it) }
                    if (parsed.versionCode <= 264 || !hostOk) null else parsed
                }
            }
        }
    }

    sealed interface DownloadResult {
        data class Ok(val file: File) : DownloadResult
        data class Error(val message: String) : DownloadResult
    }

    /**
     * Downloads the update APK and verifies its SHA-256 checksum (if provided) and
     * strict package identity.
     */
    suspend fun downloadAndVerify(
        context: Context,
        info: VersionInfo,
        onProgress: (Float) -> Unit
    ): DownloadResult = withContext(Dispatchers.IO) {
        // Only accept downloads from official domains — block any other host.
        if (ALLOWED_HOSTS.none { info.apkUrl.startsWith(it) }) {
            return@withContext DownloadResult.Error("Update source is not an official PLAYERAPP address.")
        }

        // A fixed name means each download overwrites the previous APK in the cache directory.
        val cacheFile = File(context.cacheDir, "playerapp-update.apk")
        try {
            Http.client.newCall(
                Request.Builder()
                    .url(info.apkUrl)
                    .addHeader("User-Agent", "PLAYERAPP/1.0 (Android)")
                    .build()
            ).execute().use { resp ->
                if (!resp.isSuccessful) return@withContext DownloadResult.Error("Download failed (HTTP ${resp.code}).")
                val body = resp.body ?: return@withContext DownloadResult.Error("Empty download.")

                // OkHttp reports -1 when the length is unknown; in that case no progress is
                // emitted.
                val totalBytes = body.contentLength()
                val md = MessageDigest.getInstance("SHA-256")

                body.byteStream().use { input ->
                    FileOutputStream(cacheFile).use { out ->
                        val buf = ByteArray(64 * 1024)
                        var written = 0L
                        var n: Int
                        // onProgress is invoked on the IO thread, so UI updates need their own
                        // dispatch.
                        while (input.read(buf).also { n = it } != -1) {
                            out.write(buf, 0, n)
                            md.update(buf, 0, n)
                            written += n
                            if (totalBytes > 0) {
                                // Example: after 32768 of 131072 bytes the callback receives 0.25;
                                // the clamp holds a body longer than its declared length at 1.
                                onProgress((written.toFloat() / totalBytes).coerceIn(0f, 1f))
                            }
                        }
                    }
                }
            }

            // SHA-256 integrity check (mandatory when provided).
            if (info.sha256.isNotBlank()) {
                // The hash is computed from the file on disk after the output stream has closed.
                val rawDigest = digest2hex(cacheFile)
                // The comparison ignores case, so an uppercase hex value in the manifest still
                // matches.
                if (!rawDigest.equals(info.sha256, ignoreCase = true)) {
                    cacheFile.delete()
                    return@withContext DownloadResult.Error("Update verification failed (checksum). The download was deleted.")
                }
            }

            // Strict package identity check.
            val pm = context.packageManager
            // Returns null when the file is not a parsable APK, which also fails the comparison
            // below and deletes the file.
            val downloaded = pm.getPackageArchiveInfo(cacheFile.absolutePath, 0)
            if (downloaded?.packageName != context.packageName) {
                cacheFile.delete()
                return@withContext DownloadResult.Error("Update package check failed. The download was deleted.")
            }

            DownloadResult.Ok(cacheFile)
        } catch (e: Throwable) {
            // Clean up a partial download.
            runCatching { cacheFile.delete() }
            // Any exception from the request, copy, hashing or archive parsing ends here, after
            // the partial file is removed.
            DownloadResult.Error("Update failed: ${e.message ?: "unknown error"}")
        }
    }

    fun installApk(context: Context, file: File) {
        // The authority is built from the package name, so a FileProvider with that authority
        // whose paths cover the cache directory must be declared; otherwise getUriForFile throws.
        val uri: Uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // NEW_TASK lets a non-Activity context start the installer; the read grant lets the
            // installer open the content URI.
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        context.startActivity(intent)
    }
}
