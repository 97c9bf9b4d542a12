/*
 * Describes one recording preset (frame size, bit rate and display name) that Realm can store
 * keyed by session id and that can travel in a Bundle as a Parcelable. The companion acts as the
 * Parcelable creator and also supplies the four fixed presets that the selector offers.
 */
package com.cynevio.prepathon.recording.camera2.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class RecordingQuality constructor(@PrimaryKey var session_id: String? = "",
                                        var video_width: Int = 0,
                                        var video_height: Int = 0,
                                        var bit_rate: Int = 0,
                                        var name: String = "") : RealmObject(), Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()) {
    }

    /**
     * Equality ignores session_id and name, so a saved quality matches a preset with the same
     * width, height and bit rate. For example, _720p_2Mbps differs from _480p_2Mbps only by frame
     * size.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordingQuality) return false

        if (video_width != other.video_width) return false
        if (video_height != other.video_height) return false
        if (bit_rate != other.bit_rate) return false

        return true
    }

    override fun hashCode(): Int {
        // Example for 1280x720 at 3000000: (1280*31 + 720)*31 + 3000000 = 4252400.
        var result = video_width
        result = 31 * result + video_height
        result = 31 * result + bit_rate
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written in the same order the Parcel constructor reads them back, so changing
        // one side alone misreads everything after it.
        parcel.writeString(session_id)
        parcel.writeInt(video_width)
        parcel.writeInt(video_height)
        parcel.writeInt(bit_rate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecordingQuality> {
        override fun createFromParcel(parcel: Parcel): RecordingQuality {
            return RecordingQuality(parcel)
        }

        override fun newArray(size: Int): Array<RecordingQuality?> {
            return arrayOfNulls(size)
        }

        fun _720p_3Mbps(): RecordingQuality = RecordingQuality(
                video_width = 1280, video_height = 720, bit_rate = 3 * 1000 * 1000, name = "High")

        fun _720p_2Mbps(): RecordingQuality = RecordingQuality(
                video_width = 1280, video_height = 720, bit_rate = 2 * 1000 * 1000, name = "Medium")

        fun _480p_2Mbps(): RecordingQuality = RecordingQuality(
                video_width = 640, video_height = 480, bit_rate = 2 * 1000 * 1000, name = "Medium")

        fun _480p_1Mbps(): RecordingQuality = RecordingQuality(
                video_width = 640, video_height = 480, bit_rate = 1 * 1000 * 1000, name = "Low")
    }
}
