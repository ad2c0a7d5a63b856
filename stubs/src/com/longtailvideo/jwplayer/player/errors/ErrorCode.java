package com.longtailvideo.jwplayer.player.errors;

/** Stand-in for the player SDK's kinds of playback exception, one for each exception the error mapper knows. */
public enum ErrorCode {
    HttpInvalidResponseCodeException,
    HttpDataSourceException,
    DecoderInitializationException,
    DecoderQueryException,
    DrmCryptoException,
    DrmDecryptionException,
    DrmMissingSchemeDataException,
    DrmSessionException,
    DrmKeysExpiredException,
    UnsupportedDrmException,
    AudioDecoderException,
    AudioProcessorUnhandledFormatException,
    AudioSinkConfigurationException,
    AudioSinkInitializationException,
    AudioSinkWriteException,
    InvalidAudioTrackTimestampException,
    SubtitleDecoderException,
    HlsSampleQueueMappingException,
    HlsPlaylistResetException,
    HlsPlaylistStuckException,
    SsMissingFieldException,
    DashManifestStaleException,
    BehindLiveWindowException,
    UnrecognizedInputFormatException,
    IllegalSeekPositionException,
    ParserException,
    IllegalArgumentException,
    IOException,
    ExoPlaybackException
}
