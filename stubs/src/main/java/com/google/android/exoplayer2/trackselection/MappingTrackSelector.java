// Stand-in for ExoPlayer r2.1 (not served): a track selector that maps track types to renderer support.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.C;

public abstract class MappingTrackSelector extends TrackSelector {

    /** How well the renderers support each track type of the current media. */
    public static final class MappedTrackInfo {
        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;
        public static final int RENDERER_SUPPORT_EXCEEDS_CAPABILITIES_TRACKS = 2;
        public static final int RENDERER_SUPPORT_PLAYABLE_TRACKS = 3;

        private final boolean hasVideo;
        private final boolean hasAudio;

        MappedTrackInfo(boolean hasVideo, boolean hasAudio) {
            this.hasVideo = hasVideo;
            this.hasAudio = hasAudio;
        }

        /** Playable when the media has tracks of that type, otherwise no tracks. */
        public int getTrackTypeRendererSupport(int trackType) {
            boolean present = trackType == C.TRACK_TYPE_VIDEO ? hasVideo : trackType == C.TRACK_TYPE_AUDIO && hasAudio;
            return present ? RENDERER_SUPPORT_PLAYABLE_TRACKS : RENDERER_SUPPORT_NO_TRACKS;
        }
    }

    private volatile MappedTrackInfo currentMappedTrackInfo;

    /** The mapping for the current media, or null before one is prepared. */
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    @Override
    public void onTracksFound(boolean hasVideo, boolean hasAudio) {
        currentMappedTrackInfo = new MappedTrackInfo(hasVideo, hasAudio);
    }
}
