/*
 * Implements the Decoder lifecycle on Android MediaCodec: video frames go into a codec that
 * renders to a SurfaceView's surface or to no surface. Audio is decoded by a MediaCodec, or, when
 * audioMime is "ffmpeg", taken as ready PCM; in both cases it is written to a streaming
 * AudioTrack. Video calls lock video_codec_sync and audio calls lock audio_sync; both locks, the
 * frame-index queue and the pending volume fields are static, so every instance shares them. Each
 * decoded video output pops a queued frame index and reports it to SpiceCommunicator before the
 * buffer is released.
 */
package com.prirarix.est.and;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;
import android.view.SurfaceView;

import com.prirarix.base.log.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

public class OMXDecoder extends Decoder {
    public MediaCodec videoCodec = null;
    public MediaFormat format = null;
    public int ffmpegVideoDecoderAddress = 0;
    public int ffmpegAudioDecoderAddress = 0;
    /**
     * Volume saved by SetVolume while no AudioTrack exists; -1 means nothing pending, and
     * CreateAudioCodec applies any saved value to the next track.
     */
    public static double volumeInitPercent = -1;
    public static int volumeInitMute = 0;
    /**
     * Set true by CreateAudioCodec once the track plays; reset by DestroyAudio.
     */
    public static boolean audioInited = false;
    private static String audio_sync = "audio_sync";
    private static String video_codec_sync = "video_sync";
    /**
     * Frame indexes passed to DecodeVideo, matched in arrival order with decoded output buffers;
     * created or emptied by CreateAudioCodec.
     */
    private static Queue<Integer> videoQueue = null;
    private String TAG = "OMXDECODER";
    byte[] presentation_id = null;
    /**
     * Surface the video codec was last configured with, reused when RetryCodecDecoder rebuilds the
     * codec; stays null when rendering was off.
     */
    private Surface mSurface = null;

    public OMXDecoder(byte[] pres_id) {
        super(pres_id);
    }

    @Override
    public boolean IsInit() {
        // Only the video codec counts: a decoder with audio ready but no video codec reports
        // false.
        if (videoCodec == null)
            return  false;

        return true;
    }

    public MediaCodec audioCodec = null;
    public AudioTrack audioTrack = null;

    @Override
    public void DestroyAudio() {
        synchronized (audio_sync) {
            if (audioCodec != null) {
                // Stop and release are each guarded on their own, so a failed stop still lets
                // release run and the field still gets cleared.
                try {
                    audioCodec.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                try {
                    audioCodec.release();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                audioCodec = null;
            }

            if (audioTrack != null) {
                try {
                    audioTrack.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                try {
                    audioTrack.release();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                // The pending volume and audioInited are reset only when a track existed, so a
                // volume saved before any track was created survives.
                volumeInitPercent = -1;
                volumeInitMute = 0;
                audioInited = false;
                audioTrack = null;
            }
        }
    }

    @Override
    public void DestroyVideo() {
        synchronized (video_codec_sync) {
            if (videoCodec != null) {
                try {
                    // Flush, stop, release: each step's IllegalStateException is only printed, so
                    // the later steps and the null assignment still happen.
                    videoCodec.flush();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                try {
                    videoCodec.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                try {
                    videoCodec.release();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                videoCodec = null;
            }
        }
    }

    @Override
    public void Destroy() {
        // Video is torn down before audio, each under its own lock, so the two are not released as
        // one atomic step.
        DestroyVideo();
        DestroyAudio();
        if (audioExtradata != null) {
            Logger.e(TAG, "audioExtradata is not null");
            audioExtradata = null;
        }
        if (videoExtradata != null) {
            Logger.e(TAG, "videoExtradata is not null");
            videoExtradata = null;
        }
        // After this, Set...Params and StoreFirstFrame must run again before codecs are recreated
        // with extradata or a first frame.
        first_frame = null;
    }

    @Override
    public void CreateVideoCodec(SurfaceView surface, boolean render) {
        synchronized (video_codec_sync) {
            // Cleared first so that, if createDecoderByType fails, the method returns with no
            // codec and IsInit reports false.
            videoCodec = null;
            try {
                videoCodec = MediaCodec.createDecoderByType(videoMime);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (videoCodec == null)
                return;
            isRender = render;
            MediaFormat format = MediaFormat.createVideoFormat(videoMime,
                    videoWidth, videoHeight);
            if (videoExtradata != null) {
                // Extradata from SetVideoParams is passed as csd-0 so the decoder has it at
                // configure time.
                format.setByteBuffer("csd-0", ByteBuffer.wrap(videoExtradata));
                Logger.e(TAG,
                        "VideoPlayback extradata size:" + videoExtradata.length);
            }

            // retry configuring; after 100 failures fall back to no output surface
            boolean configured = false;
            int count = 0;
            while (!configured) {
                try {
                    // With render on, surface must be non-null; its Surface is kept in mSurface
                    // for later codec rebuilds.
                    if (render) {
                        videoCodec.configure(format, surface.getHolder()
                                .getSurface(), null, 0);
                        mSurface = surface.getHolder().getSurface();
                        Logger.d(TAG, "videoCodec CreateVideoCodec config");
                    } else
                        videoCodec.configure(format, null, null, 0);
                    configured = true;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    // Worked count: the 101st IllegalStateException makes count 101, which exceeds
                    // 100, so one last configure without a surface is made; if that also throws,
                    // the exception leaves the method before start.
                    count++;
                    if (count > 100) {
                        videoCodec.configure(format, null, null, 0);
                        break;
                    }
                }
            }
            videoCodec.start();
        }
    }

    @Override
    public void CreateAudioCodec() {
        synchronized (audio_sync) {
            // Example: 96000 becomes 48000 here; on the ffmpeg path, 22050 is raised to 44100
            // below.
            if(sampleRate > 48000) {
                sampleRate = 48000;
            }
            // The video lock is taken while the audio lock is held; other code that takes both
            // must keep this order. Any frame indexes left from before are dropped.
            synchronized (video_codec_sync) {
                if (videoQueue == null) {
                    videoQueue = new LinkedList<Integer>();
                } else {
                    while (!videoQueue.isEmpty())
                        videoQueue.remove();
                }
            }
            // For "ffmpeg" no MediaCodec is created here; decoded PCM must arrive through
            // PlayAudio.
            if (!"ffmpeg".equals(audioMime)) {
                try {
                    audioCodec = MediaCodec.createDecoderByType(audioMime);
                } catch (IOException e) {
                    e.printStackTrace();
                    // If no decoder exists for audioMime, the method returns before an AudioTrack
                    // is made, and audioInited keeps its old value.
                    return;
                }
                MediaFormat format = MediaFormat.createAudioFormat(audioMime,
                        sampleRate, channelCount);
                if (audioExtradata != null) {
                    format.setByteBuffer("csd-0",
                            ByteBuffer.wrap(audioExtradata));
                }
                Logger.e(TAG, "audio " + format);

                audioCodec.configure(format, null, null, 0);
                audioCodec.start();
            } else {
                if (sampleRate < 44100) {
                    sampleRate = 44100;
                }
            }

            // getMinBufferSize returns a negative error code for parameters it rejects; 16384
            // bytes (4*4*1024) is then used instead.
            int miniBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelCount, AudioFormat.ENCODING_PCM_16BIT);
            if (miniBufferSize <= 0)
                miniBufferSize = 4 * 4 * 1024;
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    sampleRate, channelCount,
                    AudioFormat.ENCODING_PCM_16BIT, miniBufferSize,
                    AudioTrack.MODE_STREAM);
            audioTrack.setPlaybackRate(sampleRate);
            Logger.d(TAG, "on reInit set volume:" + volumeInitPercent + ", mute:" + volumeInitMute);
            // 初始化audioTrack时，设置一次全局变量中的volume信息
            if (volumeInitPercent >= 0)
                SetVolume((float) volumeInitPercent, volumeInitMute);

            // Play starts only after any saved volume is applied; SetVolume re-enters audio_sync,
            // which Java monitors allow.
            audioTrack.play();
            audioInited = true;
        }
    }

    @Override
    public void FlushVideoCodec() {
        synchronized (video_codec_sync) {
            try {
                // videoQueue stays null until CreateAudioCodec has run; the exception from
                // clearing it then is ignored and the codec flush still happens.
                videoQueue.clear();
            } catch (Exception e) {
            }

            if (videoCodec != null) {
                try {
                    videoCodec.flush();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean DecodeVideo(byte[] input, boolean sendFristFrame, int frameIndex) {
        synchronized (video_codec_sync) {
            if (videoCodec == null)
                return false;
            try {
                // At most 32 indexes are held; once the queue is full, new frameIndex values are
                // not recorded, so later outputs pop older indexes.
                if (videoQueue.size() < 32)
                    videoQueue.add(frameIndex);
            } catch (Exception e) {
            }

            // The first frame goes in ahead of the new input; if no input buffer frees within 10
            // ms (10000 µs), it is dropped with a log instead of blocking.
            if (sendFristFrame) {
                try {
                    ByteBuffer[] inputBuffers = videoCodec.getInputBuffers();
                    int inputIndex = videoCodec.dequeueInputBuffer(10000);
                    if (inputIndex >= 0) {
                        ByteBuffer buffer = inputBuffers[inputIndex];
                        buffer.clear();
                        // first_frame must be set by StoreFirstFrame before a call that asks for
                        // it.
                        buffer.put(first_frame, 0, first_frame.length);
                        videoCodec.queueInputBuffer(inputIndex, 0,
                                first_frame.length, 0, 0);
                    } else {
                        Logger.e(TAG, "debug DecodeVideo drop first frame!");
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            try {
                ByteBuffer[] inputBuffers = videoCodec.getInputBuffers();
                // Waits up to 10 ms for an input buffer; on timeout RetryCodecDecoder keeps trying
                // and may rebuild the codec. Presentation time and flags are always 0.
                int inputIndex = videoCodec.dequeueInputBuffer(10000);
                if (inputIndex >= 0) {
                    ByteBuffer buffer = inputBuffers[inputIndex];
                    buffer.clear();
                    buffer.put(input, 0, input.length);
                    videoCodec.queueInputBuffer(inputIndex, 0, input.length, 0, 0);
                } else {
                    RetryCodecDecoder(input);
                }

                int videoblock = 10000;
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

                // Drains every output buffer that is ready within 10 ms; any negative result,
                // including the try-again and format or buffer change codes, ends the loop.
                for (int outindex = videoCodec
                        .dequeueOutputBuffer(bufferInfo, videoblock); outindex >= 0; outindex = videoCodec
                        .dequeueOutputBuffer(bufferInfo, videoblock)) {
                    try {
                        // Each output pops the oldest frame index; if the queue is empty or null,
                        // the exception is swallowed and the buffer is still released.
                        SpiceCommunicator.videoMediaCodecSync(videoQueue
                                .remove());
                    } catch (Exception e) {
                    }
                    // Whether the frame is drawn to the surface is decided by
                    // SpiceCommunicator.videoRender, not by isRender.
                    videoCodec.releaseOutputBuffer(outindex, SpiceCommunicator.videoRender);
                }
            } catch (IllegalStateException e) {
                // Any IllegalStateException makes the call return false; the frame index it queued
                // stays in the queue.
                e.printStackTrace();
                return false;
            }

            return true;
        }
    }

    // retry queueing for about 1s, then recreate the video codec
    private void RetryCodecDecoder(byte[] input){
        // i is incremented before the test, so the body runs for i = 1..29: 29 tries of a 30 ms
        // sleep plus up to a 10 ms wait, about 0.87 to 1.16 s in all.
        for (int i = 0; ++i < 30; ) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ByteBuffer[] inputBuffers = videoCodec.getInputBuffers();

            int inputIndex = videoCodec.dequeueInputBuffer(10000);
            // No buffer yet: wait and try again rather than drop the input.
            if(inputIndex < 0)
                continue;

            ByteBuffer buffer = inputBuffers[inputIndex];
            buffer.clear();
            buffer.put(input, 0, input.length);
            videoCodec.queueInputBuffer(inputIndex, 0, input.length, 0, 0);
            return;
        }

        // The stopped codec is released, and the new one is configured with csd-0 when extradata
        // exists, using the last render surface or null.
        videoCodec.stop();
        videoCodec.release();
        try {
            videoCodec = MediaCodec.createDecoderByType(videoMime);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaFormat format = MediaFormat.createVideoFormat(videoMime,
                videoWidth, videoHeight);
        if (videoExtradata != null) {
            format.setByteBuffer("csd-0", ByteBuffer.wrap(videoExtradata));
        }
        // mSurface is null unless the codec was last configured for rendering, so the rebuilt
        // codec renders only in that case.
        videoCodec.configure(format, mSurface, null, 0);
        videoCodec.start();
        ByteBuffer[] inputBuffers = videoCodec.getInputBuffers();
        int inputIndex = videoCodec.dequeueInputBuffer(10000);
        // On the new codec the input is queued only if a buffer frees within 10 ms, otherwise it
        // is lost; first_frame is not sent again.
        if (inputIndex >= 0) {
            ByteBuffer buffer = inputBuffers[inputIndex];
            buffer.clear();
            buffer.put(input, 0, input.length);
            videoCodec.queueInputBuffer(inputIndex, 0, input.length, 0, 0);
        }
        Logger.e(TAG, "timeout almost 1s RetryCodecDecoder");
    }

    /**
     * Acts only when a MediaCodec audio decoder exists, so on the ffmpeg path nothing is flushed;
     * an IllegalStateException from the track flush skips the codec flush.
     */
    public void FlushAudicCodec() {
        synchronized (audio_sync) {
            if (audioCodec != null) {
                try {
                    audioTrack.flush();
                    audioCodec.flush();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean DecodeAudio(byte[] input) {
        synchronized (audio_sync) {
            if (audioCodec == null)
                return false;
            try {
                ByteBuffer[] inputBuffers = audioCodec.getInputBuffers();
                // Waits only 1 ms for an input buffer; if none is free the input is dropped and
                // the call still returns true.
                int inputIndex = audioCodec.dequeueInputBuffer(1000);
                if (inputIndex >= 0) {
                    ByteBuffer buffer = inputBuffers[inputIndex];
                    buffer.clear();
                    buffer.put(input, 0, input.length);
                    audioCodec.queueInputBuffer(inputIndex, 0, input.length, 0, 0);
                }

                int audioblock = 1000;
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

                for (int outindex = audioCodec
                        .dequeueOutputBuffer(bufferInfo, audioblock); outindex >= 0; outindex = audioCodec
                        .dequeueOutputBuffer(bufferInfo, audioblock)) {
                    ByteBuffer[] outputBuffers = audioCodec.getOutputBuffers();
                    ByteBuffer buffer = outputBuffers[outindex];
                    // bufferInfo.size bytes are copied out, so an empty output gives nothing to
                    // write but is still released.
                    byte[] outPCMData = new byte[bufferInfo.size];
                    buffer.get(outPCMData);
                    buffer.clear();
                    if (outPCMData.length > 0) {
                        // In streaming mode this write can block until the track has room, and it
                        // runs while audio_sync is held.
                        audioTrack.write(outPCMData, 0, outPCMData.length);
                    }
                    audioCodec.releaseOutputBuffer(outindex, false);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    @Override
    public void PlayAudio(byte[] input) {
        synchronized (audio_sync) {
            // Input is written straight to the track with no decoding; empty input is skipped.
            // audioTrack must already exist.
            if (input.length > 0) {
                try {
                    audioTrack.write(input, 0, input.length);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void SetVolume(float percent, int volume_mute) {
        synchronized (audio_sync) {
            float max = AudioTrack.getMaxVolume();
            float min = AudioTrack.getMinVolume();
            float volume_linear = (float) 0.0;
            // Any nonzero volume_mute gives 0; otherwise the level is percent times the track's
            // volume range, e.g. with range 0.0 to 1.0, a percent of 0.5 gives 0.5.
            if (volume_mute == 0)
                volume_linear = percent * (max - min);

            // With a track the level is applied but not saved; without one it is saved for
            // CreateAudioCodec to apply.
            if (audioTrack != null) {
                audioTrack.setStereoVolume(volume_linear, volume_linear);
            } else {
                volumeInitPercent = percent;
                volumeInitMute = volume_mute;
                Logger.e(TAG, "SetVolume fail: audioTrack have not been initialized.");
            }
        }
    }

    public void SetDuration(int duration) {
        this.duration = duration;
    }
}
