/*
 * Translates an exception raised during playback into a PlaybackError holding a numeric code and a
 * PlaybackErrorType. A static table maps exact exception classes to ErrorCode constants.
 * fromException first unwraps ExoPlaybackException wrappers, then looks up the resulting
 * exception's class, and a switch turns the ErrorCode into the code and type. A null exception, an
 * unlisted class or an ErrorCode without a case all give 271000 with technicalError.
 */
package com.longtailvideo.jwplayer.player.errors;

import android.media.MediaCodec;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.IllegalSeekPositionException;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.decoder.DecoderException;
import com.google.android.exoplayer2.drm.DecryptionException;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.KeysExpiredException;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.source.dash.DashManifestStaleException;
import com.google.android.exoplayer2.source.hls.SampleQueueMappingException;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import errortypes.PlaybackErrorType;

public final class PlaybackErrorMapper {

    /**
     * Keys are exact classes, because lookups use getClass(). A subclass of a listed exception
     * that is not listed itself finds no entry and gets the default error.
     */
    private static Map<Class<? extends Throwable>, ErrorCode> exceptionCodes = new HashMap<>();

    /**
     * Filled once when the class is loaded and only read afterwards.
     */
    static
    {
        // HTTP errors.
        exceptionCodes.put(HttpDataSource.InvalidResponseCodeException.class, ErrorCode.HttpInvalidResponseCodeException);
        exceptionCodes.put(HttpDataSource.HttpDataSourceException.class, ErrorCode.HttpDataSourceException);

        // MediaCodec errors.
        exceptionCodes.put(MediaCodecRenderer.DecoderInitializationException.class, ErrorCode.DecoderInitializationException); // 271001 or 271002
        exceptionCodes.put(MediaCodecUtil.DecoderQueryException.class, ErrorCode.DecoderQueryException);

        // MediaCodec crypto errors.
        exceptionCodes.put(MediaCodec.CryptoException.class, ErrorCode.DrmCryptoException);
        exceptionCodes.put(DecryptionException.class, ErrorCode.DrmDecryptionException);

        // Drm session manager errors.
        exceptionCodes.put(DefaultDrmSessionManager.MissingSchemeDataException.class, ErrorCode.DrmMissingSchemeDataException);
        exceptionCodes.put(DrmSession.DrmSessionException.class, ErrorCode.DrmSessionException);
        exceptionCodes.put(KeysExpiredException.class, ErrorCode.DrmKeysExpiredException);
        exceptionCodes.put(UnsupportedDrmException.class, ErrorCode.UnsupportedDrmException);

        // DecoderException
        exceptionCodes.put(DecoderException.class, ErrorCode.AudioDecoderException);

        // AudioSink errors.
        exceptionCodes.put(AudioProcessor.UnhandledAudioFormatException.class, ErrorCode.AudioProcessorUnhandledFormatException);
        exceptionCodes.put(AudioSink.ConfigurationException.class, ErrorCode.AudioSinkConfigurationException);
        exceptionCodes.put(AudioSink.InitializationException.class, ErrorCode.AudioSinkInitializationException);
        exceptionCodes.put(AudioSink.WriteException.class, ErrorCode.AudioSinkWriteException);
        exceptionCodes.put(DefaultAudioSink.InvalidAudioTrackTimestampException.class, ErrorCode.InvalidAudioTrackTimestampException);

        // Subtitle
        exceptionCodes.put(SubtitleDecoderException.class, ErrorCode.SubtitleDecoderException);

        // HLS Errors
        exceptionCodes.put(SampleQueueMappingException.class, ErrorCode.HlsSampleQueueMappingException);
        exceptionCodes.put(HlsPlaylistTracker.PlaylistResetException.class, ErrorCode.HlsPlaylistResetException);
        exceptionCodes.put(HlsPlaylistTracker.PlaylistStuckException.class, ErrorCode.HlsPlaylistStuckException);

        // Smooth Streaming Errors
        exceptionCodes.put(SsManifestParser.MissingFieldException.class, ErrorCode.SsMissingFieldException);

        // DASH errors.
        exceptionCodes.put(DashManifestStaleException.class, ErrorCode.DashManifestStaleException);
        exceptionCodes.put(BehindLiveWindowException.class, ErrorCode.BehindLiveWindowException);

        // Other Errors
        exceptionCodes.put(UnrecognizedInputFormatException.class, ErrorCode.UnrecognizedInputFormatException);
        exceptionCodes.put(IllegalSeekPositionException.class, ErrorCode.IllegalSeekPositionException);
        exceptionCodes.put(ParserException.class, ErrorCode.ParserException);

        // These general Java and ExoPlayer types match only when the exception is exactly that
        // class, never a more specific exception derived from them.
        exceptionCodes.put(IllegalArgumentException.class, ErrorCode.IllegalArgumentException);
        exceptionCodes.put(IOException.class, ErrorCode.IOException);
        exceptionCodes.put(ExoPlaybackException.class, ErrorCode.ExoPlaybackException);
    }

    public static PlaybackError fromException(Exception e) {
        // Built before any checks and returned for a null exception, an unmapped class and the
        // switch's default branch.
        PlaybackError defaultError = new PlaybackError(271000, PlaybackErrorType.technicalError);
        if (e == null) {
            return defaultError;
        }
        Throwable analysisException = e;
        // GIVE ME THE INNER MOST ERROR YOU PUNK
        while(analysisException.getCause() != null && analysisException instanceof ExoPlaybackException) {
            analysisException = analysisException.getCause();
        }

        // The lookup checks only the exception reached after unwrapping; its own causes are not
        // searched.
        ErrorCode errorCode = exceptionCodes.get(analysisException.getClass());
        if (errorCode == null) {
            return defaultError;
        }

        switch (errorCode) {
            case HttpDataSourceException:
            case HttpInvalidResponseCodeException:
                return new PlaybackError(221000, PlaybackErrorType.technicalError);
            // The cast holds because this ErrorCode is stored only for this exact class. A null
            // codecInfo gives 271002 with cantPlayVideo; otherwise the result is 271001 with
            // technicalError.
            case DecoderInitializationException:
                MediaCodecRenderer.DecoderInitializationException decoderException = (MediaCodecRenderer.DecoderInitializationException) analysisException;
                if (decoderException.codecInfo == null) {
                    return new PlaybackError(271002, PlaybackErrorType.cantPlayVideo);
                }
                return new PlaybackError(271001, PlaybackErrorType.technicalError);
            case DecoderQueryException:
            case AudioDecoderException:
                return new PlaybackError(271001, PlaybackErrorType.technicalError);
            // Every DRM-related entry collapses to one code, 271200, with protectedContent.
            case DrmCryptoException:
            case DrmMissingSchemeDataException:
            case DrmDecryptionException:
            case DrmSessionException:
            case DrmKeysExpiredException:
            case UnsupportedDrmException:
                return new PlaybackError(271200, PlaybackErrorType.protectedContent);
            case AudioProcessorUnhandledFormatException:
                return new PlaybackError(271002, PlaybackErrorType.technicalError);
            // These entries map explicitly to the same result as the default error.
            case AudioSinkConfigurationException:
            case AudioSinkInitializationException:
            case AudioSinkWriteException:
            case InvalidAudioTrackTimestampException:
            case IllegalSeekPositionException:
            case IllegalArgumentException:
            case IOException:
            case ExoPlaybackException:
            case SsMissingFieldException:
                return new PlaybackError(271000, PlaybackErrorType.technicalError);
            case SubtitleDecoderException:
                return new PlaybackError(371500, PlaybackErrorType.technicalError);
            case HlsSampleQueueMappingException:
            case HlsPlaylistResetException:
                return new PlaybackError(271050, PlaybackErrorType.technicalError);
            // Both a stuck HLS playlist and a stale DASH manifest give 271900 with liveStreamDown.
            case HlsPlaylistStuckException:
            case DashManifestStaleException:
                return new PlaybackError(271900, PlaybackErrorType.liveStreamDown);
            // Shares the code 271000 with the default error but reports badConnection as its type.
            case BehindLiveWindowException:
                return new PlaybackError(271000, PlaybackErrorType.badConnection);
            case UnrecognizedInputFormatException:
                return new PlaybackError(271002, PlaybackErrorType.cantPlayVideo);
            case ParserException:
                return new PlaybackError(271100, PlaybackErrorType.technicalError);
            // Reached only by an ErrorCode constant that has no case above; every constant
            // currently stored in the table has one.
            default:
                return defaultError;
        }
    }
}
