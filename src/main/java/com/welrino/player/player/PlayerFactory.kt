package com.welrino.player.player

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.extractor.DefaultExtractorsFactory
import com.welrino.player.util.isLowRamDevice
import io.github.anilbeesetti.nextlib.media3ext.ffdecoder.NextRenderersFactory

/**
 * Factory du lecteur ExoPlayer.
 *
 * Modes buffer :
 * - STABILITY : défaut
 * - ALWAYS : démarrage rapide, petit buffer
 * - ULTRA : gros buffer
 * - AUTO : buffer par défaut
 * Sur un device low-RAM, STABILITY/ULTRA/AUTO sont remplacés par LOWRAM.
 */
object PlayerFactory {

    // Modes buffer (min / max buffer)
    const val BUFFER_AUTO = "AUTO"              // 30s / 50s
    const val BUFFER_BOOST = "ULTRA"            // 60s / 120s
    const val BUFFER_STABILITY = "STABILITY"    // 50s / 100s
    const val BUFFER_LOW = "ALWAYS"             // 8s / 20s
    private const val BUFFER_LOWRAM = "LOWRAM"  // interne : 10s / 25s, sélection auto au runtime

    // Hauteur max de la vidéo ; Q_AUTO = pas de cap.
    const val Q_AUTO = 0
    const val Q_480 = 480
    const val Q_720 = 720
    const val Q_1080 = 1080

    private fun loadControl(mode: String): DefaultLoadControl {
        // Each array is minBuffer, maxBuffer, bufferForPlayback, bufferForPlaybackAfterRebuffer,
        // in ms, and must keep four elements in this order. AUTO and any unknown mode fall through
        // to the last line.
        val (minBuf, maxBuf, playBuf, rebufBuf) = when (mode) {
            BUFFER_LOW -> intArrayOf(8_000, 20_000, 1_000, 2_000)
            BUFFER_BOOST -> intArrayOf(60_000, 120_000, 3_000, 12_000)
            BUFFER_LOWRAM -> intArrayOf(10_000, 25_000, 1_500, 4_000)
            BUFFER_STABILITY -> intArrayOf(50_000, 100_000, 2_500, 8_000)
            else -> intArrayOf(30_000, 50_000, 2_500, 5_000)
        }
        return DefaultLoadControl.Builder()
            .setBufferDurationsMs(minBuf, maxBuf, playBuf, rebufBuf)
            .setPrioritizeTimeOverSizeThresholds(true)
            .build()
    }

    fun build(
        context: Context,
        bufferMode: String = BUFFER_STABILITY,
        maxHeightPx: Int = Q_AUTO,
    ): ExoPlayer {
        // Sur un device low-RAM, force BUFFER_LOWRAM à la place des modes à gros buffer.
        val effectiveMode = if (
            isLowRamDevice(context) &&
            (bufferMode == BUFFER_STABILITY || bufferMode == BUFFER_BOOST || bufferMode == BUFFER_AUTO)
        ) BUFFER_LOWRAM else bufferMode

        val cache = DownloadCenter.cacheDataSourceFactory(context)
        // `setConstantBitrateSeekingAlwaysEnabled(true)` force le seek CBR
        // même si l'extracteur a une map de seek native.
        val extractorsFactory = DefaultExtractorsFactory()
            .setConstantBitrateSeekingEnabled(true)
            .setConstantBitrateSeekingAlwaysEnabled(true)
        val mediaSourceFactory = DefaultMediaSourceFactory(cache, extractorsFactory)
            .setLoadErrorHandlingPolicy(WelriNoErrorPolicy())

        // Sur low-RAM, cap à 1080p si aucune qualité ou une qualité supérieure est demandée.
        val effectiveMaxHeight = if (isLowRamDevice(context) && (maxHeightPx == Q_AUTO || maxHeightPx > Q_1080)) {
            Q_1080
        } else maxHeightPx

        val trackSelector = DefaultTrackSelector(context).apply {
            parameters = buildUponParameters()
                .setForceHighestSupportedBitrate(false)
                .setExceedVideoConstraintsIfNecessary(true)
                .apply {
                    // Q_AUTO (0) sets no size limit at all.
                    if (effectiveMaxHeight > 0) {
                        // Ratio 16:9 : largeur = height * 16/9
                        val maxWidth = effectiveMaxHeight * 16 / 9
                        setMaxVideoSize(maxWidth, effectiveMaxHeight)
                    }
                }
                .build()
        }
        // AAC : décodeurs logiciels en premier (tri stable), autres MIME inchangés.
        val codecSelector = MediaCodecSelector { mimeType, requiresSecureDecoder, requiresTunnelingDecoder ->
            val decoderInfos = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
            // Booleans sort with true above false, so software-only decoders come first. The sort
            // is stable, so each group keeps the default order.
            if (mimeType == MimeTypes.AUDIO_AAC) decoderInfos.sortedByDescending { it.softwareOnly } else decoderInfos
        }
        val renderersFactory = object : NextRenderersFactory(context) {
            override fun buildAudioSink(
                context: Context,
                enableFloatOutput: Boolean,
                enableAudioTrackPlaybackParams: Boolean,
            ): AudioSink {
                // Fixed default capabilities are used instead of the ones the device reports for
                // its audio outputs.
                return DefaultAudioSink.Builder(context)
                    .setAudioCapabilities(AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES)
                    .setEnableFloatOutput(enableFloatOutput)
                    .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
                    .build()
            }
        }
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
            .setEnableDecoderFallback(true)
            .setMediaCodecSelector(codecSelector)

        return ExoPlayer.Builder(context, renderersFactory)
            .setMediaSourceFactory(mediaSourceFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl(effectiveMode))
            .setHandleAudioBecomingNoisy(true)
            .build()
            .apply { playWhenReady = true }
    }

    /**
     * MediaItem avec hint MimeType déduit de l'extension de l'URL (query exclue).
     */
    fun mediaItem(url: String): MediaItem {
        // The query is dropped so that "live.m3u8?token=x" still matches ".m3u8".
        val path = url.substringBefore('?')
        val lower = path.lowercase()
        val mime = when {
            lower.endsWith(".m3u8") -> MimeTypes.APPLICATION_M3U8
            lower.endsWith(".mpd") -> MimeTypes.APPLICATION_MPD
            lower.endsWith(".ts") -> MimeTypes.VIDEO_MP2T
            lower.endsWith(".mkv") -> MimeTypes.VIDEO_MATROSKA
            lower.endsWith(".webm") -> MimeTypes.VIDEO_WEBM
            lower.endsWith(".mp4") || lower.endsWith(".m4v") || lower.endsWith(".mov") -> MimeTypes.VIDEO_MP4
            else -> null
        }
        val builder = MediaItem.Builder().setUri(url)
        // With no hint, the media source factory works out the format from the URI or the content.
        if (mime != null) builder.setMimeType(mime)
        return builder.build()
    }

    /**
     * Politique de retry WelriNoErrorPolicy : ne réessaie jamais sur 401/403/404/410,
     * applique le comportement par défaut sinon (6 tentatives minimum).
     */
    @UnstableApi
    class WelriNoErrorPolicy : DefaultLoadErrorHandlingPolicy(6) {
        /**
         * C.TIME_UNSET means no retry, so the load error goes straight to the player.
         */
        override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
            val exception = loadErrorInfo.exception
            if (exception is HttpDataSource.InvalidResponseCodeException) {
                val code = exception.responseCode
                if (code == 401 || code == 403 || code == 404 || code == 410) {
                    // Erreur définitive : pas de nouvel essai
                    return C.TIME_UNSET
                }
            }
            // For every other error, including other HTTP codes, the default retry behaviour
            // applies.
            return super.getRetryDelayMsFor(loadErrorInfo)
        }
    }
}
