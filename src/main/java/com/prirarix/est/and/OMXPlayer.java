/*
 * Routes media frames for up to ten presentations to per-presentation OMXDecoder slots in
 * decoderVector, matching ids on their first 16 bytes. Video calls hold videoLock and audio calls
 * hold audioLock. Every slot lookup also synchronizes on hashSync, and the shutdown methods take
 * video, then audio, then hashSync. A frame arrives either as encoded data, which is decoded here,
 * or as null data with a native decoder handle, in which case the picture or PCM comes from the
 * native side. Audio timestamps recorded by AudioPlayback drive VideoSyncToAudio, which sleeps
 * between natively decoded video frames or asks the native side to drop the next one.
 */
package com.prirarix.est.and;

import android.content.Context;
import android.view.SurfaceView;

import com.prirarix.base.log.Logger;
import com.prirarix.est.and.desktop.CloudDesktopActivity;
import com.prirarix.est.and.desktop.CloudDesktopCanvas;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class OMXPlayer {
    private SurfaceView playerView = null;
    private CloudDesktopActivity mActivity = null;

    /**
     * Guards audio codec setup, decoding and volume; where both media locks are held it is taken
     * after videoLock.
     */
    private Lock audioLock = new ReentrantLock();
    /**
     * Static, so every OMXPlayer instance serializes its video work on this one lock, while
     * audioLock and audio_time_lock belong to each instance.
     */
    private static Lock videoLock = new ReentrantLock();
    /**
     * Guards only the audio_start_time/audio_end_time pair, so VideoSyncToAudio can read both
     * without taking audioLock.
     */
    private Lock audio_time_lock = new ReentrantLock();

    /**
     * Whether video is drawn to playerView; false configures codecs and native picture updates
     * with no surface.
     */
    private boolean isRender = true;
    /**
     * Set by SetRender, passed to the next successful DecodeVideo call, then cleared.
     */
    private boolean is_just_change = false;
    private int isMuted = 0;
    private float mVolumePercent = (float) 0;
    /**
     * Millisecond correction added to every sync sleep; VideoSyncToAudio moves it in steps of 10,
     * and it is reset to 0 on shutdown or when a video codec is set up for a first frame.
     */
    private float mExternalDelay = (float) 0;
    /**
     * Copy of the first presentation id that reached VideoPlayback; it selects the slot for render
     * switches, duration and redraws, and stays set until ShutDownPresentation clears it.
     */
    public byte[] now_presentation_id = null;
    /**
     * Copy of the first id seen by AudioPlayback; SetVolume targets this slot, and while it is
     * null, volume is kept as OMXDecoder defaults.
     */
    public byte[] audio_presentation_id = null;

    private static final String TAG = "OMXPLAYER";
    /**
     * Monitor for every read and write of decoderVector slots; because it is static and public,
     * all instances share it.
     */
    public static String hashSync = "player_sync";
    /**
     * Ten fixed slots, where an empty slot is null; only OMXDecoder objects are stored, which the
     * casts elsewhere rely on.
     */
    public Decoder[] decoderVector = null;

    public OMXPlayer(Context mContext, SurfaceView playerView) {
        // The context must be a CloudDesktopActivity, or this cast throws ClassCastException.
        mActivity = (CloudDesktopActivity) mContext;
        this.playerView = playerView;
        isRender = true;
        decoderVector = new OMXDecoder[10];
        for (int i = 0; i < decoderVector.length; i++) {
            decoderVector[i] = null;
        }
    }

    /**
     * Linear scan that returns the lowest slot whose id matches presentation_id in its first 16
     * bytes, or -1 when the id is null or no slot matches; both ids must hold at least 16 bytes.
     * Callers hold videoLock or audioLock, and hashSync is taken inside, in the same order the
     * shutdown methods use.
     */
    public int GetOMXDecoder(byte[] presentation_id) {
        if (presentation_id == null) {
            return -1;
        }
        synchronized (hashSync) {
            for (int i = 0; i < decoderVector.length; i++) {
                if (decoderVector[i] == null) {
                    continue;
                }

                boolean is_same_id = true;
                // find the identical presentation
                for (int k = 0; k < 16; k++) {
                    if (presentation_id[k] != decoderVector[i].presentation_id[k]) {
                        is_same_id = false;
                        break;
                    }
                }

                if (is_same_id) {
                    return i;
                }
            }

            return -1;
        }
    }


    /**
     * Fills the lowest empty slot; when all ten are taken, nothing is added and no error is
     * reported. Existing ids are not checked, so a duplicate gets a second slot, and lookups
     * return only whichever of the two has the lower index.
     */
    public void AddPresentation(byte[] presentation_id) {
        synchronized (hashSync) {
            for (int i = 0; i < decoderVector.length; i++) {
                if (decoderVector[i] == null) {
                    Logger.e(TAG, "add at index " + i);
                    decoderVector[i] = new OMXDecoder(presentation_id);
                    break;
                }
            }
        }
    }

    /**
     * Destroys and empties the first slot matching presentation_id, then clears both current ids
     * and the sync correction even when nothing matched. Both media locks are held so that no
     * playback call is using the slot while it is destroyed.
     */
    public void ShutDownPresentation(byte[] presentation_id) {
        videoLock.lock();
        audioLock.lock();
        synchronized (hashSync) {
            int index = -1;
            for (int i = 0; i < decoderVector.length; i++) {
                // A null id matches no slot, so index stays -1.
                if (presentation_id == null) {
                    continue;
                }

                if (decoderVector[i] == null) {
                    continue;
                }

                boolean is_same_id = true;

                // find the identical presentation
                for (int k = 0; k < 16; k++) {
                    if (presentation_id[k] != decoderVector[i].presentation_id[k]) {
                        is_same_id = false;
                        break;
                    }
                }

                if (is_same_id) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                Logger.e(TAG, "shutdown at index " + index);
                decoderVector[index].Destroy();
                decoderVector[index] = null;
            }
        }

        // Cleared so the next video and audio frames capture their presentation ids again, and the
        // audio path then reapplies the saved volume.
        now_presentation_id = null;
        audio_presentation_id = null;
        mExternalDelay = 0;
        videoLock.unlock();
        audioLock.unlock();
        System.gc();
    }

    /**
     * Destroys every slot under both media locks; unlike ShutDownPresentation, it leaves
     * now_presentation_id and audio_presentation_id set.
     */
    public void ShutDownAllPresentation() {
        videoLock.lock();
        audioLock.lock();

        synchronized (hashSync) {

            for (int i = 0; i < decoderVector.length; i++) {
                if (decoderVector[i] != null) {
                    decoderVector[i].Destroy();
                    decoderVector[i] = null;
                }
            }
        }

        mExternalDelay = 0;
        videoLock.unlock();
        audioLock.unlock();
        System.gc();
    }

    /**
     * Set false when DecodeVideo fails; the next encoded video frame then rebuilds the codec, and
     * until then AudioPlayback drops all audio and OnVideoFlush does nothing.
     */
    private boolean videoDecodeStatus = true;
    /**
     * Set false when DecodeAudio fails, so the next encoded audio frame recreates the audio codec
     * before decoding.
     */
    private boolean audioDecodeStatus = true;

    /**
     * Rebuilds the slot's video codec with or without a surface and clears both failure flags;
     * callers hold videoLock and have already checked index.
     */
    private void _ConfigureVideoCodec(int index, SurfaceView surfaceView, boolean isNeedRender) {
        Logger.e(TAG, "debug _ConfigureVideoCodec");
        videoDecodeStatus = true;
        audioDecodeStatus = true;
        decoderVector[index].DestroyVideo();
        decoderVector[index].CreateVideoCodec(surfaceView, isNeedRender);
    }

    public void SetNotRender() {
        videoLock.lock();

        Logger.e(TAG, "debug SetNotRender");
        isRender = false;
        // Only the current video presentation is reconfigured, and only if its codec is already
        // initialised; otherwise the flag takes effect when the first frame builds the codec.
        int index = GetOMXDecoder(now_presentation_id);
        if (index != -1 && decoderVector[index].IsInit()) {
            _ConfigureVideoCodec(index, playerView, isRender);
        }

        videoLock.unlock();
    }

    public void SetRender() {
        videoLock.lock();
        Logger.e(TAG, "debug SetRender");

        isRender = true;

        int index = GetOMXDecoder(now_presentation_id);
        if (index != -1 && decoderVector[index].IsInit()) {
            _ConfigureVideoCodec(index, playerView, isRender);
        }

        is_just_change = true;

        videoLock.unlock();
    }

    /**
     * Tears down any existing audio codec before applying the new parameters, so repeated calls
     * replace the codec rather than add one; an unknown id is ignored.
     */
    public void ConfigureAudioCodec(byte[] presentation_id, String type, int freq, int channelCount, byte[] extra) {
        audioLock.lock();

        int index = GetOMXDecoder(presentation_id);
        Logger.e(TAG, "ConfigureAudioCodec index:" + index);
        if (index != -1) {
            decoderVector[index].DestroyAudio();
            decoderVector[index].SetAudioParams(type, freq, channelCount, extra);
            decoderVector[index].CreateAudioCodec();
        }

        audioLock.unlock();
    }

    public void SetVideoDuration(int duration) {
        videoLock.lock();

        int index = GetOMXDecoder(now_presentation_id);
        if (index != -1) {
            ((OMXDecoder) decoderVector[index]).SetDuration(duration);
        }

        videoLock.unlock();
    }

    /**
     * Destroys the old video codec and records the new parameters without creating a codec here.
     */
    public void ConfigureVideoCodec(byte[] presentation_id, String type, int width, int height,
                                    int duration, byte[] extra) {
        videoLock.lock();
        Logger.e(TAG, "ConfigureVideoCodec");
        int index = GetOMXDecoder(presentation_id);
        if (index != -1) {
            decoderVector[index].DestroyVideo();
            decoderVector[index].SetVideoParams(type, width, height, duration, extra);
            Logger.e(TAG, "ConfigureVideoCodec index:" + index + " presentation id:" + SpiceCommunicator.bytesToHexString(presentation_id) + " mime:" + decoderVector[index].videoMime + " width:" + decoderVector[index].videoWidth + " height:" + decoderVector[index].videoHeight + " frame duration:" + duration);
        }

        videoLock.unlock();
    }

    // 视频帧同步策略：
    // 1. 音视频播放头相对差距超过5帧: 减10ms / 加10ms
    // 2. 音频超前超过5帧, 或视频结束时间落后于音频保护时间: 返回true, 丢弃下一帧
    // 3. 其余情况按帧间隔等待, 不丢帧
    public boolean VideoSyncToAudio(int now_delay_ms, int frame_duration_ms) {
        // Copies the audio pair under its lock so both values come from the same AudioPlayback
        // call.
        audio_time_lock.lock();
        double audio_start = audio_start_time;
        double audio_end = audio_end_time;
        audio_time_lock.unlock();

        // Part of the frame interval left after the native update time. Example with 40 ms frames,
        // audio_start 1000 and no correction: the guard is 900, so a frame from 880 to 920 is kept
        // and, with now_delay_ms 15, sleeps 25 ms; a frame from 950 to 990 sleeps the full 40 ms;
        // one ending at 890 is dropped.
        int delay_time_ms = frame_duration_ms - now_delay_ms;
        // The guard starts 100 ms before the latest audio start and is clamped to 0, so early
        // timestamps never give a negative bound.
        int play_guard_time = (int) (audio_start - 100);

        boolean is_render_by_audio = false;
        // 音视频播放头相对差距超过5幀補偿
        if (audio_start - video_start_time > frame_duration_ms * 5) {
            // When audio leads by more than five frames, for example more than 200 ms at 40 ms
            // frames, later sleeps shrink by 10 ms and this frame is dropped.
            mExternalDelay = mExternalDelay - 10;
            is_render_by_audio = true;

        }
        else
        if (video_start_time - audio_start > frame_duration_ms * 5) {
            // When video leads by more than five frames, later sleeps grow by 10 ms and no frame
            // is dropped; the correction keeps adding up across calls.
            mExternalDelay = mExternalDelay + 10;
        }

        if (play_guard_time <= 0) {
            play_guard_time = 0;
        }
        // 视频落后于音频, 丢帧
        if (video_end_time < play_guard_time || is_render_by_audio) {
            return true;
        }
        // 视频起始时间落后: 只等待剩余的帧间隔
        if (video_start_time < play_guard_time) {
            try
            {
                // Sleeps only for a positive total, so a large negative correction skips waiting
                // entirely.
                if ((int) mExternalDelay + delay_time_ms > 0) {
                    Thread.sleep((int) mExternalDelay + delay_time_ms);
                }
            }
            catch (InterruptedException e)
            {
                // An interruption only cuts the wait short; the frame is still kept.
                e.printStackTrace();
            }
        }
        else {
            try
            {
                if ((int) mExternalDelay + frame_duration_ms > 0) {
                    Thread.sleep((int) mExternalDelay + frame_duration_ms);
                }

            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Times of the last frame passed to VideoPlayback, written under videoLock and read by
     * VideoSyncToAudio.
     */
    private double video_start_time;
    private double video_end_time;

    /**
     * Flushes the video codec only when the slot exists, is initialised and the last decode
     * succeeded; otherwise it returns without doing anything.
     */
    public void OnVideoFlush(byte[] presentation_id) {

        videoLock.lock();
        int index = GetOMXDecoder(presentation_id);
        if (index == -1 || !decoderVector[index].IsInit() || !videoDecodeStatus) {
            videoLock.unlock();
            return;
        } else {
            decoderVector[index].FlushVideoCodec();
        }
        videoLock.unlock();

    }

    /**
     * Handles one video frame. With null data, the frame was decoded natively: the handle is
     * stored for redraws, the picture goes to the surface or to none, and the returned value
     * becomes now_delay_ms for VideoSyncToAudio, which runs after videoLock is released so its
     * sleep does not block other video calls. With encoded data, the codec is built on the first
     * frame or after a failed decode, and then the frame is decoded.
     */
    public void VideoPlayback(byte[] presentation_id, byte[] data, int data_size,
                              double start_time, double end_time, int objDecoder) {
        videoLock.lock();

        int index = GetOMXDecoder(presentation_id);
        // Recorded before the lookup, so the sync timestamps change even for an unknown
        // presentation.
        video_start_time = start_time;
        video_end_time = end_time;

        int start = 0;
        if (index != -1) {
            // Only the first presentation seen becomes current; later ids do not replace it until
            // a shutdown clears it.
            if (now_presentation_id == null) {
                now_presentation_id = new byte[presentation_id.length];
                for (int i = 0; i < presentation_id.length; i++) {
                    now_presentation_id[i] = presentation_id[i];
                }
            }


            // data is already decoded by ffmpeg
            if (data == null) {
                ((OMXDecoder) decoderVector[index]).ffmpegVideoDecoderAddress = objDecoder;

                if (isRender) {
                    start = CloudDesktopCanvas.spicecomm.UpdatePlayerPicture(playerView.getHolder().getSurface(), objDecoder, 0);
                } else {
                    start = CloudDesktopCanvas.spicecomm.UpdatePlayerPicture(null, objDecoder, 0);
                }

            }
            else {

                // now is first frame, we should store it
                if (!decoderVector[index].IsInit() || !videoDecodeStatus) {
                    // A new codec restarts the sync correction from zero.
                    mExternalDelay = 0;
                    _ConfigureVideoCodec(index, playerView, isRender);
                    decoderVector[index].StoreFirstFrame(data);

                    Logger.d(TAG, "first frame start_time:" + start_time + ", end_time:" + end_time);
                }

                videoDecodeStatus = decoderVector[index].DecodeVideo(data, is_just_change, (int) start_time);

                // On failure the frame is dropped and is_just_change stays set for the next try;
                // videoDecodeStatus, now false, makes the next frame rebuild the codec and stops
                // audio meanwhile.
                if (!videoDecodeStatus) {
                    videoLock.unlock();
                    Logger.e(TAG, "goooooon media codec decode failed......");
                    return;
                }

                is_just_change = false;
            }
        } else {
            Logger.e(TAG, "video presentation " + SpiceCommunicator.bytesToHexString(presentation_id) + " not found");
        }

        // Read while videoLock is still held; it is 0 for an unknown presentation.
        int frame_duration = (index != -1) ? decoderVector[index].duration : 0;
        videoLock.unlock();
        // Sync applies only to natively decoded frames, and only once OMXDecoder reports audio as
        // initialised; an encoded frame is never delayed here.
        if (index != -1 && data == null && OMXDecoder.audioInited) {
            boolean stall = VideoSyncToAudio(start, frame_duration);
            if (stall) {
                CloudDesktopCanvas.spicecomm.SetNextFrameDrop();
            }
        }
    }

    /**
     * Flushes the audio codec of a known slot; unlike OnVideoFlush, it does not check
     * initialisation.
     */
    public void OnAudioFlush(byte[] presentation_id) {
        audioLock.lock();
        int index = GetOMXDecoder(presentation_id);
        if (index == -1) {
            audioLock.unlock();
            return;
        } else {
            decoderVector[index].FlushAudioCodec();
        }

        audioLock.unlock();
    }

    private double audio_start_time;
    private double audio_end_time;

    /**
     * Handles one audio frame and returns at once while video decoding is marked failed. The
     * timestamps are stored first, even for an unknown presentation, so video sync follows the
     * newest audio position. Natively decoded frames are copied out as data_size bytes of PCM and
     * played, while encoded frames go to the audio codec.
     */
    public void AudioPlayback(byte[] presentation_id, byte[] data, int data_size,
                              double start_time, double end_time, int objDecoder) {
        if (videoDecodeStatus == false) {
            return;
        }

        audioLock.lock();

        audio_time_lock.lock();
        audio_start_time = start_time;
        audio_end_time = end_time;
        // Also published as an int on SpiceCommunicator.
        SpiceCommunicator.audioTime = (int) start_time;
        audio_time_lock.unlock();

        int index = GetOMXDecoder(presentation_id);

        if (index != -1) {
            // On the first audio frame, the saved volume and mute state are applied to this slot;
            // audioLock is reentrant, so SetVolume can take it again here.
            if (audio_presentation_id == null) {
                audio_presentation_id = new byte[presentation_id.length];
                for (int i = 0; i < presentation_id.length; i++) {
                    audio_presentation_id[i] = presentation_id[i];
                }

                SetVolume(mVolumePercent, isMuted);
            }

            // data is already decoded by ffmpeg
            if (data == null) {
                ((OMXDecoder) decoderVector[index]).ffmpegAudioDecoderAddress = objDecoder;
                // A new buffer for each frame, sized by data_size and filled by the native
                // decoder.
                byte[] nativeSessData = new byte[data_size];

                CloudDesktopCanvas.spicecomm.GetAudioDecodedData(nativeSessData, data_size, objDecoder);

                decoderVector[index].PlayAudio(nativeSessData);
            }
            else {
                if (audioDecodeStatus == false) {
                    decoderVector[index].DestroyAudio();
                    decoderVector[index].CreateAudioCodec();
                }
                audioDecodeStatus = decoderVector[index].DecodeAudio(data);
            }
        } else {
            Logger.e(TAG, "audio presentation " + SpiceCommunicator.bytesToHexString(presentation_id) + " not found");
        }

        audioLock.unlock();
    }

    /**
     * Saves the values and applies them to the current audio slot. With no current audio
     * presentation, they become OMXDecoder's static defaults and are applied again when
     * AudioPlayback first sees an audio id.
     */
    public void SetVolume(float volume_percent, int is_mute) {
        audioLock.lock();
        isMuted = is_mute;
        mVolumePercent = volume_percent;
        int index = GetOMXDecoder(audio_presentation_id);

        if (index != -1) {
            decoderVector[index].SetVolume(mVolumePercent, isMuted);
        } else {
            OMXDecoder.volumeInitPercent = volume_percent;
            OMXDecoder.volumeInitMute = is_mute;
            Logger.e(TAG, "set volume presentation not found, save value id:" + SpiceCommunicator.bytesToHexString(audio_presentation_id));
        }
        audioLock.unlock();
    }

    /**
     * Pushes the last natively decoded picture of the current presentation to the surface again,
     * or to none when not rendering; a handle of 0 is skipped.
     */
    public void FFmpegShowPicture() {
        videoLock.lock();

        int index = GetOMXDecoder(now_presentation_id);
        if (index != -1) {
            int objDecoder = ((OMXDecoder) decoderVector[index]).ffmpegVideoDecoderAddress;
            if (objDecoder != 0) {

                if (isRender) {
                    CloudDesktopCanvas.spicecomm.UpdatePlayerPicture(playerView.getHolder().getSurface(), objDecoder, 0);
                } else {
                    CloudDesktopCanvas.spicecomm.UpdatePlayerPicture(null, objDecoder, 0);
                }

            }
        }


        videoLock.unlock();
    }

    /**
     * Static statistics shared by all players: last_video_time starts the current counting window,
     * video_cnt_fps counts frames in it, video_stat_cnt_fps keeps the previous window's count, and
     * frame_per_msnd holds the last estimate in ms per frame.
     */
    private static int last_video_time = 0;
    private static int video_cnt_fps = 0;
    private static int video_stat_cnt_fps = 0;
    private static int frame_per_msnd = 0;

    private static int print_fps_count = 0;

    /**
     * Estimates milliseconds per frame from timestamps in ms, closing a window once 1000 ms have
     * passed since it began. A negative stamp or a gap of 2000 ms or more returns 0, the gap also
     * resetting state, and a window reaching 60 frames gives 0. Example: a window started at 1000
     * with 24 frames closes at 2010 with 25, giving (int)(1010/25 + 0.90) = 41 with no previous
     * count, or (int)(2*1010/50 + 0.90) = 41 after a previous 25.
     */
    public static int videoFramePerSecond(int time_stamp) {
        if (time_stamp < 0) {
            return 0;
        }

        int time_buff = time_stamp - last_video_time;
        if (time_buff >= 1000) {
            if (time_buff >= 2000) {
                videoPerFrameReset();
                last_video_time = time_stamp;
                return 0;
            }

            video_cnt_fps++;

            if (video_cnt_fps <= 0 || video_cnt_fps >= 60) {
                frame_per_msnd = 0;
            } else if (video_stat_cnt_fps == 0 || time_buff >= 2000) {
                // update one_frame_duration
                frame_per_msnd = (int) (1.00 * (time_stamp - last_video_time) / video_cnt_fps + 0.90);
            }
            else {
                // Averages over this window and the previous one, using the previous count as the
                // earlier window's frames.
                frame_per_msnd = (int) (2.00 * (time_stamp - last_video_time) / (video_stat_cnt_fps + video_cnt_fps) + 0.90);
            }

            // Logs only on every tenth closed window.
            if (print_fps_count == 0) {
                Logger.d(TAG, "video fps:" + video_cnt_fps + ", frame_per_msnd: " + frame_per_msnd + "ms");
            }
            print_fps_count++;
            print_fps_count = print_fps_count % 10;

            last_video_time = time_stamp;
            video_stat_cnt_fps = video_cnt_fps;
            video_cnt_fps = 0;

        } else {
            video_cnt_fps++;

            // More than 60 frames within one second restarts the window at this frame without
            // updating the estimate.
            if (video_cnt_fps > 60) {
                last_video_time = time_stamp;

                video_cnt_fps = 0;
            }
        }

        return frame_per_msnd;
    }

    /**
     * Clears the estimate and window state; video_cnt_fps is left unchanged.
     */
    public static void videoPerFrameReset() {

        frame_per_msnd = 0;
        video_stat_cnt_fps = 0;
        last_video_time = 0;

        print_fps_count = 0;
    }
}
