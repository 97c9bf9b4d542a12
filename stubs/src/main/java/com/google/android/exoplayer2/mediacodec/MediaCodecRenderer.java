// Stand-in for ExoPlayer r2.1 (not served): the decoder start-up failure a renderer reports.
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecRenderer {

    public static class DecoderInitializationException extends Exception {
        public final String mimeType;
        public final boolean secureDecoderRequired;
        public final String decoderName;

        public DecoderInitializationException(String mimeType, boolean secureDecoderRequired,
                                              String decoderName, Throwable cause) {
            super("Decoder init failed: " + decoderName + ", " + mimeType, cause);
            this.mimeType = mimeType;
            this.secureDecoderRequired = secureDecoderRequired;
            this.decoderName = decoderName;
        }
    }

    /**
     * Uninstantiable here, unlike ExoPlayer, where MediaCodecRenderer is an abstract renderer base
     * class.
     */
    private MediaCodecRenderer() {
    }
}
