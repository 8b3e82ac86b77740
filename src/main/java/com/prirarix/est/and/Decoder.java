/*
 * Holds the stream parameters for one presentation (video and audio mime types, size, sample rate,
 * channel value, codec extradata, duration and a saved first frame) and declares the codec
 * lifecycle calls a player drives. The setters and StoreFirstFrame copy the caller's byte arrays
 * into the public fields. The codec methods here do nothing and report false; OMXDecoder overrides
 * them and reads these fields when it builds its codecs, so the Set...Params calls must come
 * before the matching Create...Codec call.
 */
package com.prirarix.est.and;

import android.view.SurfaceView;

import com.prirarix.base.log.Logger;

public class Decoder {
    // video
    public String videoMime = null;
    public int videoWidth;
    public int videoHeight;
    public byte[] videoExtradata = null;
    // audio
    public String audioMime = null;
    public int sampleRate;
    public int channelCount;
    public byte[] audioExtradata = null;
    public int duration;
    /**
     * OMXDecoder.CreateVideoCodec overwrites this with its render argument.
     */
    public boolean isRender = true;
    /**
     * Filled by StoreFirstFrame; OMXDecoder.DecodeVideo queues it ahead of the current input when
     * asked to.
     */
    public byte[] first_frame = null;
    private String TAG = "DECODER";

    public byte[] GetPresentationId()
    {
        // Returns the stored array itself, or null when the constructor did not get a 16-byte id.
        return presentation_id;
    }

    byte[] presentation_id = null;

    public Decoder(byte[] pres_id) {
        // Only an id of exactly 16 bytes is copied; null or any other length leaves
        // presentation_id null.
        if (pres_id != null && pres_id.length == 16) {
            presentation_id = new byte[pres_id.length];
            for (int i = 0; i < pres_id.length; i++)
                presentation_id[i] = pres_id[i];
        }
    }

    public void SetVideoParams(String videoMime, int videoWidth,
                               int videoHeight, int duration, byte[] extraData) {
        this.videoMime = videoMime;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.duration = duration;
        // A null extraData leaves any earlier videoExtradata in place instead of clearing it.
        if (extraData != null) {
            this.videoExtradata = new byte[extraData.length];
            for (int i = 0; i < extraData.length; i++)
                this.videoExtradata[i] = extraData[i];
        }
        Logger.e(TAG,
                "video params mime:" + this.videoMime + " width:" + videoWidth
                        + " height:" + videoHeight + " duration:" + this.duration);
    }

    public void SetAudioParams(String audioMime, int sampleRate,
                               int channelCount, byte[] extraData) {
        this.audioMime = audioMime;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        Logger.e(TAG, "audio params mime:" + this.audioMime + ", sampleRate:"
                + this.sampleRate + ", channelcount:" + this.channelCount);
        // map the reported channel value to the channel mask used for the audio track
        switch (channelCount) {
            // 0 is logged as invalid and, like 2, becomes 12; 6 becomes 252.
            case 0:
                Logger.e(TAG, "channelCount error: CHANNEL_INVALID");
                this.channelCount = 12;
                break;
            case 2:
                this.channelCount = 12;
                break;
            case 6:
                this.channelCount = 252;
                break;
            // Values in this list pass through unchanged.
            case 1:
            case 3:
            case 4:
            case 8:
            case 12:
            case 16:
            case 32:
            case 64:
            case 128:
            case 204:
            case 252:
            case 256:
            case 512:
            case 1020:
            case 1024:
            case 1052:
                break;
            // Any unlisted value, for example 5 or 7, is replaced with 12.
            default:
                this.channelCount = 12;
                break;
        }

        // As with video, a null extraData keeps the earlier audioExtradata.
        if (extraData != null) {
            this.audioExtradata = new byte[extraData.length];
            for (int i = 0; i < extraData.length; i++)
                this.audioExtradata[i] = extraData[i];
        }
    }

    public void StoreFirstFrame(byte[] buffer) {
        // buffer must not be null, since calling clone on null throws NullPointerException.
        first_frame = buffer.clone();
    }

    // create video codec
    public void CreateVideoCodec(SurfaceView surface, final boolean boot) {
    }

    // flush video codec
    public void FlushVideoCodec() {
    }

    // destroy video codec
    public void DestroyVideo() {
    }

    // create audio decoder && audio track
    public void CreateAudioCodec() {
    }

    // flush audio codec
    public void FlushAudioCodec() {
    }

    /**
     * The base version always reports not ready; OMXDecoder returns true once a video codec
     * exists.
     */
    public boolean IsInit() {
        return false;
    }


    // destroy audio decoder && audio track
    public void DestroyAudio() {
    }

    // decode audio
    public boolean DecodeAudio(byte[] input) {
        return false;
    }
    public void PlayAudio(byte[] input) {
    }

    // decode video
    public boolean DecodeVideo(byte[] input, boolean sendFristFrame, int frameIndex) {
        return false;
    }

    public void SetVolume(float volume, int mute) {
    }

    public void Destroy() {
    }
}
