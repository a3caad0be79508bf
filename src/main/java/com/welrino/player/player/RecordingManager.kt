/*
 * Exposes recording state as two StateFlows and starts or stops RecordingService through intents.
 * start builds a unique .part output path in the recordings folder and hands it to the service
 * with the URL, name and duration, while refresh rescans that folder to rebuild the recordings
 * list.
 */
package com.welrino.player.player

import android.content.Context
import android.content.Intent
import android.os.Build
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

/**
 * Façade de l'enregistrement : état observable et démarrage/arrêt de [RecordingService].
 */
object RecordingManager {
    /**
     * inProgress is true when the file still has the .part extension.
     */
    data class Rec(val file: File, val name: String, val sizeBytes: Long, val inProgress: Boolean, val modified: Long)

    val current = MutableStateFlow<String?>(null) // nom de l'enregistrement en cours
    val recordings = MutableStateFlow<List<Rec>>(emptyList())

    fun dir(context: Context): File = File(context.applicationContext.getExternalFilesDir(null)
        ?: context.applicationContext.filesDir, "recordings").apply { mkdirs() }

    /** Les URL HLS (.m3u8) et DASH (.mpd) ne sont pas enregistrables. */
    fun isRecordable(url: String): Boolean {
        // The query string is dropped and case ignored, so "LIVE.M3U8?token=x" is rejected.
        val u = url.substringBefore('?').lowercase()
        return !(u.endsWith(".m3u8") || u.endsWith(".mpd"))
    }

    fun refresh(context: Context) {
        // Only .ts and .part files are listed, newest first; a file "News__123.part" shows as name
        // "News  123".
        recordings.value = (dir(context).listFiles()?.toList() ?: emptyList())
            .filter { it.isFile && (it.name.endsWith(".ts") || it.name.endsWith(".part")) }
            .sortedByDescending { it.lastModified() }
            .map { f -> Rec(f, f.name.substringBeforeLast('.').replace('_', ' '), f.length(), f.name.endsWith(".part"), f.lastModified()) }
    }

    /** Chemin du fichier de sortie, en .part. */
    fun newFilePath(context: Context, name: String): String {
        // "Foot: A/B!" becomes "Foot AB"; a name left blank falls back to "Recording", and the
        // timestamp suffix keeps paths apart.
        val safe = name.replace(Regex("[^A-Za-z0-9 _-]"), "").trim().ifBlank { "Recording" }
        return File(dir(context), "${safe.take(60)}__${System.currentTimeMillis()}.part").absolutePath
    }

    internal fun onStart(name: String) { current.value = name }
    internal fun onFinish() { current.value = null }

    fun delete(context: Context, file: File) { runCatching { file.delete() }; refresh(context) }

    fun start(context: Context, url: String, name: String, durationMs: Long) {
        val out = newFilePath(context, name)
        val i = Intent(context, RecordingService::class.java)
            .putExtra("url", url).putExtra("name", name).putExtra("dur", durationMs).putExtra("out", out)
        // API 26 and above require startForegroundService for a service started from the
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(i) else context.startService(i)
    }

    fun stop(context: Context) {
        // Any failure to deliver the stop intent is swallowed.
        runCatching { context.startService(Intent(context, RecordingService::class.java).setAction("com.welrino.player.RECORDING_STOP")) }
    }
}
