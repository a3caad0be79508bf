/*
 * A MediaCodecSelector that passes ExoPlayer's decoder lookup to PlayerFactory.queryDecoderInfos.
 */
package com.welrino.player.player;

import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.List;

public final class PlayerCodecSelector implements MediaCodecSelector {
    @Override
    public final List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        return PlayerFactory.queryDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
    }
}
