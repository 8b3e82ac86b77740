/*
 * Decodes streamed audio and video frames with Android MediaCodec: video is rendered to a surface,
 * and audio is decoded to PCM and written to an AudioTrack. Audio and video state are guarded by
 * two separate locks. Callers create the codecs first, then feed DecodeVideo, DecodeAudio or raw
 * PCM through PlayAudio, and finally call Destroy. Each video input timestamp is queued and popped
 * once per decoded output buffer to drive AudioVideoSync. The volume, mute, playing flag and
 * timestamp queue are static, so every instance shares them.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;
import android.view.SurfaceView;

import com.prirarix.est.client.AudioVideoSync;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

public class MediaDecoder2 extends MediaDecoder {
    /**
     * Zero means sound on; any other value makes SetVolume write zero gain. DecodeAudio does not
     * use it, and DestroyAudio resets it.
     */
    public static int mute = 0;

    /**
     * Holds input timestamps in arrival order, at most 32 of them, and each decoded video output
     * pops one. It stays null until CreateAudioCodec first runs; the resulting exceptions in the
     * video paths are swallowed.
     */
    private static Queue<Integer> timestamps;
    public int index = 0;
    public MediaCodec videoCodec = null;
    public int counter = 0;
    public MediaCodec audioCodec = null;
    public AudioTrack audioTrack = null;
    private String logTag = "OMXDECODER";
    private Surface surface = null;
    /**
     * Both locks are static interned string literals, so all instances, and any other code that
     * locks the same literal, contend on the same two monitors.
     */
    private static String videoLock = "video_sync";
    private static String audioLock = "audio_sync";
    /**
     * A volume requested before any AudioTrack exists; -1 means nothing is pending.
     * CreateAudioCodec applies it when the value is zero or more.
     */
    public static double volume = -1;
    public static boolean audioPlaying = false;

    public MediaDecoder2(byte[] extradata) {
        super(extradata);
    }


    /**
     * Called when no input buffer was free. It makes 29 attempts, each a 30 ms sleep followed by a
     * 10 ms dequeue wait, so up to about 1.16 s in total. If every attempt fails, it rebuilds the
     * decoder with the same type, size, csd-0 and stored surface and queues the frame once more.
     * If that also fails, the frame is dropped.
     */
    private void RetryCodecDecoder(byte[] data) {
        int i = 0;
        int inIndex;
        while (true) {
            i++;
            if (i >= 30) {
                break;
            }

            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ByteBuffer[] inputBuffers = videoCodec.getInputBuffers();
            // The dequeueInputBuffer timeout is in microseconds, so 10000 means 10 ms.
            inIndex = videoCodec.dequeueInputBuffer(10000);
            if (inIndex >= 0) {
                ByteBuffer buffer = inputBuffers[inIndex];
                ((Buffer) buffer).clear();
                // Assumes the frame fits within the buffer's capacity; a larger frame throws
                // BufferOverflowException from put.
                buffer.put(data, 0, data.length);
                // Frames are queued with presentation time 0 and no flags; timing comes from the
                // separate timestamp queue instead.
                videoCodec.queueInputBuffer(inIndex, 0, data.length, 0, 0);
                return;
            }
        }

        // no input buffer became free in time: recreate the decoder
        videoCodec.stop();
        videoCodec.release();
        try {
            videoCodec = MediaCodec.createDecoderByType(mimeType);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(mimeType, width, height);
        if (videoConfig != null) {
            mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(videoConfig));
        }

        // Uses the surface stored by CreateVideoCodec, which is null if that codec was configured
        // without one.
        videoCodec.configure(mediaFormat, surface, null, 0);
        videoCodec.start();
        ByteBuffer[] newInputBuffers = videoCodec.getInputBuffers();
        inIndex = videoCodec.dequeueInputBuffer(10000);
        if (inIndex >= 0) {
            ByteBuffer buffer = newInputBuffers[inIndex];
            ((Buffer) buffer).clear();
            buffer.put(data, 0, data.length);
            videoCodec.queueInputBuffer(inIndex, 0, data.length, 0, 0);
        }
        // This is logged after any rebuild, whether or not the frame was then queued.
        LogHelper.error(logTag, "timeout almost 1s RetryCodecDecoder");
    }

    @Override
    public void CreateAudioCodec() {
        synchronized (audioLock) {
            // Caps the rate at 48000, so a 96000 Hz stream is opened at 48000.
            if (sampleRate > 48000) {
                sampleRate = 48000;
            }


            // Takes the video lock inside the audio lock. Any code that holds both must take them
            // in this same order, or the two can deadlock.
            synchronized (videoLock) {
                if (timestamps == null) {
                    timestamps = new LinkedList<>();
                } else {
                    while (!timestamps.isEmpty())
                        timestamps.remove();
                }
            }

            // On the ffmpeg path no MediaCodec is created here; PCM is expected to arrive through
            // PlayAudio, and DecodeAudio returns false while audioCodec is null.
            if (audioMimeType != "ffmpeg") {

                try {
                    audioCodec = MediaCodec.createDecoderByType(audioMimeType);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning here skips building the AudioTrack, so audioTrack and audioPlaying
                    // keep their previous values.
                    return;
                }
                MediaFormat mediaFormatAudio = MediaFormat.createAudioFormat(audioMimeType, sampleRate,
                        channelCount);
                if (audioConfig != null) {
                    ByteBuffer byteBuffer = ByteBuffer.wrap(audioConfig);
                    mediaFormatAudio.setByteBuffer("csd-0", byteBuffer);
                }
                LogHelper.error(logTag, "audio " + mediaFormatAudio);
                audioCodec.configure(mediaFormatAudio, null, null, 0);
                audioCodec.start();
            } else {
                //原始pcm播放时采样率至少设为44100
                if (sampleRate < 44100) {
                    sampleRate = 44100;
                }
            }
            int minSize = AudioTrack.getMinBufferSize(sampleRate, channelCount,
                    AudioFormat.ENCODING_PCM_16BIT);
            // getMinBufferSize reports errors as negative codes; in that case the code falls back
            // to a 16 KiB buffer.
            if (minSize <= 0) {
                minSize = 16 * 1024;
            }
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    sampleRate, channelCount, AudioFormat.ENCODING_PCM_16BIT,
                    minSize, AudioTrack.MODE_STREAM);

            audioTrack.setPlaybackRate(sampleRate);
            LogHelper.debug(logTag, "on reInit set volume:" + volume + ", mute:" + mute);
            // Applies a volume that SetVolume stored while no track existed; this time SetVolume
            // finds the new track and sets it directly.
            if (volume >= 0) {
                SetVolume((float) volume, mute);
            }
            audioTrack.play();
            audioPlaying = true;
        }
    }

    @Override
    public void CreateVideoCodec(SurfaceView surfaceView, boolean isSurface) {
        synchronized (videoLock) {
            // Nulled before creation, so a failed createDecoderByType leaves IsInit returning
            // false.
            videoCodec = null;
            try {
                videoCodec = MediaCodec.createDecoderByType(mimeType);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(mimeType, width, height);
            if (videoConfig != null) {
                ByteBuffer byteBuffer = ByteBuffer.wrap(videoConfig);
                mediaFormat.setByteBuffer("csd-0", byteBuffer);
                LogHelper.error(logTag, "VideoPlayback extradata size:" + videoConfig.length);
            }
            int cout = 0;
            boolean configOK = false;
            // Retries configure on each IllegalStateException. On the 101st failure it configures
            // once without a surface, outside the retry's catch, so a failure there propagates to
            // the caller. The surface field is set only when a surface configure succeeds.
            while (!configOK) {
                try {
                    if (isSurface) {
                        videoCodec.configure(mediaFormat, surfaceView.getHolder().getSurface(), null, 0);
                        surface = surfaceView.getHolder().getSurface();
                        LogHelper.debug(logTag, "videoCodec CreateVideoCodec config");
                    } else {
                        videoCodec.configure(mediaFormat, null, null, 0);
                    }
                    configOK = true;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    if (++cout > 100) {
                        videoCodec.configure(mediaFormat, null, null, 0);
                        break;
                    }
                }
            }

            videoCodec.start();
        }
    }

    @Override
    public boolean DecodeAudio(byte[] data) {

        synchronized (audioLock) {
            if (audioCodec == null) {
                return false;
            }

            try {
                ByteBuffer[] inputBuffers = audioCodec.getInputBuffers();
                // Waits 1 ms for an input buffer. If none is free the frame is dropped without a
                // log, but outputs are still drained below.
                int inIndex = audioCodec.dequeueInputBuffer(1000);
                if (inIndex >= 0) {
                    ByteBuffer buffer = inputBuffers[inIndex];
                    ((Buffer) buffer).clear();
                    buffer.put(data, 0, data.length);
                    audioCodec.queueInputBuffer(inIndex, 0, data.length, 0, 0);
                }


                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                int index = audioCodec.dequeueOutputBuffer(bufferInfo, 1000);

                // Drains every ready output. A negative index, such as a timeout or a format or
                // buffers change notice, ends the loop. Each buffer's bufferInfo.size bytes are
                // copied into a new array and written to the track.
                while (index >= 0) {
                    ByteBuffer[] outputBuffers = audioCodec.getOutputBuffers();
                    ByteBuffer buffer = outputBuffers[index];
                    byte[] pcmArray = new byte[bufferInfo.size];
                    buffer.get(pcmArray);
                    ((Buffer) buffer).clear();

                    if (pcmArray.length > 0) {
                        audioTrack.write(pcmArray, 0, pcmArray.length);
                    }
                    audioCodec.releaseOutputBuffer(index, false);
                    index = audioCodec.dequeueOutputBuffer(bufferInfo, 1000);
                }

            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            }
        }


        return true;
    }

    @Override
    public boolean DecodeVideo(byte[] data, boolean isFirst, int timestamp) {
        synchronized (videoLock) {
            if (videoCodec == null) {
                return false;
            }

            try {
                // Once 32 timestamps are pending, new ones are not recorded; a null queue throws
                // and is ignored here.
                if (timestamps.size() < 32) {
                    timestamps.add(timestamp);
                }
            } catch (Exception ex) {
            }


            // The base class firstFrame is queued ahead of this frame. If no input buffer is free,
            // it is dropped and a log line is written.
            if (isFirst) {
                try {
                    ByteBuffer[] inputBuffers = videoCodec.getInputBuffers();
                    int inIndex = videoCodec.dequeueInputBuffer(10000);
                    if (inIndex >= 0) {
                        ByteBuffer buffer = inputBuffers[inIndex];
                        ((Buffer) buffer).clear();
                        buffer.put(firstFrame, 0, firstFrame.length);
                        videoCodec.queueInputBuffer(inIndex, 0, firstFrame.length, 0, 0);
                    } else {
                        LogHelper.error(logTag, "debug DecodeVideo drop first frame!");
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            try {
                ByteBuffer[] inputBuffers = videoCodec.getInputBuffers();
                int inIndex = videoCodec.dequeueInputBuffer(10000);


                if (inIndex >= 0) {
                    ByteBuffer buffer = inputBuffers[inIndex];
                    ((Buffer) buffer).clear();
                    buffer.put(data, 0, data.length);
                    videoCodec.queueInputBuffer(inIndex, 0, data.length, 0, 0);
                } else {
                    // Falls back to the retry path, which may rebuild the decoder and replace
                    // videoCodec.
                    RetryCodecDecoder(data);
                }


                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                int outIndex = videoCodec.dequeueOutputBuffer(bufferInfo, 10000);

                while (outIndex >= 0) {
                    try {
                        // Pops timestamps in FIFO order. On an empty queue remove throws
                        // NoSuchElementException, which is swallowed, so the frame is still
                        // released without a sync call.
                        int pts = timestamps.remove();
                        AudioVideoSync.videoMediaCodecSync(pts);
                    } catch (Exception ex) {

                    }

                    try {
                        // The render flag comes from AudioVideoSync.videoEnabled: true draws the
                        // frame to the configured surface, false discards it.
                        videoCodec.releaseOutputBuffer(outIndex, AudioVideoSync.videoEnabled);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        return false;
                    }

                    outIndex = videoCodec.dequeueOutputBuffer(bufferInfo, 10000);
                }

            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    @Override
    public void Destroy() {
        DestroyVideo();
        DestroyAudio();


        // Config data and firstFrame are cleared, so a later Create call has no csd-0 unless a
        // caller sets it again.
        if (audioConfig != null) {
            LogHelper.error(logTag, "audioExtradata is not null");
            audioConfig = null;
        }

        if (videoConfig != null) {
            LogHelper.error(logTag, "videoExtradata is not null");
            videoConfig = null;
        }

        if (firstFrame != null) {
            firstFrame = null;
        }
    }

    @Override
    public void DestroyAudio() {
        synchronized (audioLock) {

            if (audioCodec != null) {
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
                // Resets the shared statics so the next CreateAudioCodec does not reapply this
                // session's volume.
                volume = -1;
                mute = 0;
                audioPlaying = false;
                audioTrack = null;
            }
        }
    }

    @Override
    public void DestroyVideo() {
        synchronized (videoLock) {
            if (videoCodec != null) {
                try {
                    // Each step is caught on its own, so a codec in a bad state is still released
                    // and nulled.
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

    /**
     * Acts only when a MediaCodec exists, so on the ffmpeg path the track is not flushed here. It
     * discards PCM queued in the track and the codec's pending buffers.
     */
    public void FlushAudicCodec() {
        synchronized (audioLock) {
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
    public void FlushVideoCodec() {
        synchronized (videoLock) {
            try {
                // Clears pending timestamps so they are not paired with frames decoded after the
                // flush; a null queue is ignored.
                timestamps.clear();
            } catch (Exception ex) {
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
    public boolean IsInit() {
        // Reports only whether a video codec exists; audio state is not checked.
        return videoCodec != null;
    }

    @Override
    public void PlayAudio(byte[] pcmArray) {
        synchronized (audioLock) {
            // Requires CreateAudioCodec to have built audioTrack first. Only IllegalStateException
            // from write is caught.
            if (pcmArray.length > 0) {
                try {
                    audioTrack.write(pcmArray, 0, pcmArray.length);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public void SetDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void SetVolume(float progress, int mute) {
        synchronized (audioLock) {
            // 获取AudioTrack的最大和最小音量
            float maxVol = AudioTrack.getMaxVolume();
            float minVol = AudioTrack.getMinVolume();
            // 设置当前的音量，AudioTrack.setStereoVolume(左声道，右声道)
            float currentVloume = 0f;

            if (mute == 0) {
                // Example: progress 0.5 with the usual range of 0.0 to 1.0 gives gain 0.5. A
                // nonzero mute leaves the gain at 0.
                currentVloume = progress * (maxVol - minVol);
            }

            if (audioTrack != null) {
                audioTrack.setStereoVolume(currentVloume, currentVloume);
            } else {
                // With no track yet, the request is stored for CreateAudioCodec to apply once the
                // track is built.
                MediaDecoder2.volume = progress;
                MediaDecoder2.mute = mute;
                LogHelper.error(logTag, "SetVolume fail: audioTrack have not been initialized.");
            }
        }
    }

}
