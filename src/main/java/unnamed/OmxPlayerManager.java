/*
 * Routes audio and video playback for up to ten presentations, each a MediaDecoder kept in a fixed
 * slot array and found by comparing the first 16 bytes of its presentation id. AddPresentation
 * fills a free slot, the Configure methods set codec parameters, and AudioPlayback and
 * VideoPlayback either decode incoming data or, when the data is null, fetch already-decoded
 * output through SpiceCommunicator. The static videoLock guards video state across every instance,
 * audioLock guards audio state, timeLock guards the audio timestamps, and the playerSyncKey
 * string's monitor guards the slot array. VideoSyncToAudio paces or drops frames by comparing
 * video timestamps with the latest audio timestamp.
 */
package unnamed;

import android.content.Context;
import android.view.SurfaceView;

import com.prirarix.est.client.AudioVideoSync;
import com.prirarix.est.client.SpiceCommunicator;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class OmxPlayerManager {

	private SurfaceView surfaceView = null;

	/**
	 * Static, so one lock serializes video work for every OmxPlayerManager instance, while
	 * audioLock and timeLock are per instance.
	 */
	private static Lock videoLock = new ReentrantLock();
	private Lock audioLock = new ReentrantLock();
	private Lock timeLock = new ReentrantLock();

	/**
	 * Ten slots where a null entry is free; AddPresentation fills them and the ShutDown methods
	 * clear them.
	 */
	public MediaDecoder[] presentations = null;
	public static String playerSyncKey = "player_sync";

	private double videoStartTime;
	private double videoEndTime;
	private double audioStartTime;
	private double audioEndTime;
	private boolean renderEnabled = true;
	/**
	 * Set by SetRender and passed to the next DecodeVideo call; it is cleared only after a decode
	 * succeeds.
	 */
	private boolean renderPending = false;
	private int volumeMode = 0;
	private float volumeLevel = 0f;
	/**
	 * Result of the last DecodeVideo; while false, AudioPlayback returns at once and the next
	 * video packet rebuilds the video codec.
	 */
	private boolean videoDecodeOk = true;
	/**
	 * Result of the last DecodeAudio; when false, the next audio packet recreates the audio codec
	 * before decoding.
	 */
	private boolean audioCodecReady = true;
	/**
	 * Millisecond correction added to the sleeps in VideoSyncToAudio, moved in steps of 10 and
	 * reset to 0 when the video codec is rebuilt or presentations are shut down.
	 */
	private float syncOffset = 0F;
	/**
	 * Copy of the id first seen by VideoPlayback; SetRender, SetNotRender, SetVideoDuration and
	 * FFmpegShowPicture look up the decoder by it.
	 */
	public byte[] videoPresentationId = null;
	/**
	 * Copy of the id first seen by AudioPlayback; SetVolume looks up the decoder by it.
	 */
	public byte[] audioPresentationId = null;

	/**
	 * These static counters are used only by videoFramePerSecond and videoPerFrameReset and are
	 * shared by all instances.
	 */
	private static int fpsWindowStart = 0;

	private static int frameCount = 0;

	private static int lastFrameCount = 0;
	private static int frameIntervalMs = 0;

	private static int fpsLogCounter = 0;

	/**
	 * All ten slots start null, so no presentation exists until AddPresentation runs.
	 */
	public OmxPlayerManager(Context context, SurfaceView surfaceView) {
		this.surfaceView = surfaceView;
		renderEnabled = true;
		presentations = new MediaDecoder2[10];
		for (int i = 0, j = presentations.length; i < j; i++) {
			presentations[i] = null;
		}
	}

	/**
	 * Rebuilds the video codec of one slot and marks both codecs usable again; every caller holds
	 * videoLock.
	 */
	private void _ConfigureVideoCodec(int index, SurfaceView surfaceView,
			boolean renderEnabled) {
		LogHelper.error("OMXPLAYER", "debug _ConfigureVideoCodec");
		videoDecodeOk = true;
		audioCodecReady = true;
		presentations[index].DestroyVideo();
		presentations[index].CreateVideoCodec(surfaceView, renderEnabled);
	}

	/**
	 * Gives two-digit lowercase hex with a space before each group of four bytes, so
	 * {0x0A,0x1B,0x2C,0x3D,0x4E} becomes " 0a1b2c3d 4e"; null or empty input gives null.
	 */
	public static String bytesToHexString(byte[] src) {
		if (src == null || src.length <= 0) {
			return null;
		}
		StringBuilder stringBuilder = new StringBuilder("");
		for (int i = 0; i < src.length; i++) {
			if (i % 4 == 0) {
				stringBuilder.append(" ");
			}
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/**
	 * Called per frame with the current time in ms; it counts frames in one-second windows and
	 * returns the estimated per-frame interval in ms, not a rate, and a gap of two seconds or more
	 * resets the counters and returns 0.
	 */
	public static int videoFramePerSecond(int currentTime) {
		if(currentTime < 0) {
			return 0;
		}
		if ((currentTime - fpsWindowStart) >= 1 * 1000) {
			if ((currentTime - fpsWindowStart) >= 2 * 1000) {
				videoPerFrameReset();
				fpsWindowStart = currentTime;
				return 0;
			}
			frameCount += 1;
			// With 60 or more frames in the window, the interval becomes 0.
			if (frameCount > 0 && frameCount < 60) {
				if (lastFrameCount == 0 || (currentTime - fpsWindowStart) >= 2 * 1000) {
					// For a window from 1000 to 2000 holding 30 frames after a 25-frame window,
					// the interval is (int)(2000/55+0.9) = 37; with no previous window it is
					// (int)(1000/30+0.9) = 34.
					frameIntervalMs = (int)((currentTime - fpsWindowStart) * 1d / frameCount + 0.9);
				} else {
					frameIntervalMs = (int)((currentTime - fpsWindowStart) * 2d / (lastFrameCount + frameCount) + 0.9);
				}
			} else {
				frameIntervalMs = 0;
			}
			if(fpsLogCounter == 0) {
			  LogHelper.debug("OMXPLAYER", "video fps:" + frameCount + ", frame_per_msnd: " + frameIntervalMs + "ms");
			}
			// Logs only once every ten windows.
			fpsLogCounter = ++fpsLogCounter % 10;

			fpsWindowStart = currentTime;
			lastFrameCount = frameCount;
			frameCount = 0;
		} else {
			frameCount += 1;
			// More than 60 frames inside one second restarts the window without changing the
			// returned interval.
			if (frameCount > 60) {
				fpsWindowStart = currentTime;
				frameCount = 0;
			}
		}

		return frameIntervalMs;
	}

	/**
	 * frameCount is not cleared here, so frames already counted carry into the next window.
	 */
	public static void videoPerFrameReset() {
		frameIntervalMs = 0;
		lastFrameCount = 0;
		fpsWindowStart = 0;
		fpsLogCounter = 0;
	}

	/**
	 * Adds a new MediaDecoder2 in the first null slot; when all ten are taken the id is dropped,
	 * and duplicate ids are not checked, so lookups find the lower slot.
	 */
	public void AddPresentation(byte[] presentation_id) {

		synchronized (playerSyncKey) {
			for (int i = 0, j = presentations.length; i < j; i++) {
				if (presentations[i] != null)
					continue;
				LogHelper.error("OMXPLAYER", "add at index " + i);
				presentations[i] = new MediaDecoder2(presentation_id);
				break;
			}
		}
	}

	/**
	 * Records the audio timestamps for VideoSyncToAudio and publishes the start as
	 * AudioVideoSync.audioClock, then decodes audioData or, when it is null, pulls size bytes of
	 * decoded audio for counter from SpiceCommunicator and plays them.
	 */
	public void AudioPlayback(byte[] presentation_id, byte[] audioData,
			int size, double start_time, double end_time, int counter) {
		// While video decoding has failed, audio is skipped entirely, timestamps included.
		if (videoDecodeOk == false) {
			return;
		}
		audioLock.lock();
		timeLock.lock();
		audioStartTime = start_time;
		audioEndTime = end_time;
		AudioVideoSync.audioClock = (int) start_time;
		timeLock.unlock();
		int index = GetOMXDecoder(presentation_id);
		if (index != -1) {
			if (audioPresentationId == null) {
				audioPresentationId = new byte[presentation_id.length];
				for (int i = 0; i < presentation_id.length; i++) {
					audioPresentationId[i] = presentation_id[i];
				}
				// The first audio packet fixes audioPresentationId and reapplies the saved volume
				// to its decoder.
				SetVolume(volumeLevel, volumeMode);
			}
			if (audioData != null) {
				if (audioCodecReady == false) {
					presentations[index].DestroyAudio();
					presentations[index].CreateAudioCodec();
				}
				audioCodecReady = presentations[index].DecodeAudio(audioData);
			} else {
				((MediaDecoder2) presentations[index]).index = counter;
				byte[] audioDecodedData = new byte[size];
				SpiceCommunicator.getInstance()
						.GetAudioDecodedData(audioDecodedData, size, counter);
				presentations[index].PlayAudio(audioDecodedData);
			}
		} else {
			LogHelper.error("OMXPLAYER", "audio presentation "
					+ bytesToHexString(presentation_id) + " not found");
		}
		audioLock.unlock();
	}

	public void ConfigureAudioCodec(byte[] presentation_id, String mime,
			int srate, int channels, byte[] extraData) {
		// The old codec is destroyed before the new parameters are stored, and the codec is then
		// recreated from them.
		audioLock.lock();
		int i = GetOMXDecoder(presentation_id);
		LogHelper.error("OMXPLAYER", "ConfigureAudioCodec index:" + i);
		if (i != -1) {
			presentations[i].DestroyAudio();
			presentations[i].SetAudioParams(mime, srate, channels, extraData);
			presentations[i].CreateAudioCodec();

		}
		audioLock.unlock();
	}

	/**
	 * Redraws the last picture counter stored by VideoPlayback; counter 0 means none has arrived
	 * yet, and with rendering off a null surface is passed.
	 */
	public void FFmpegShowPicture() {
		videoLock.lock();
		int index = GetOMXDecoder(videoPresentationId);
		if(index != -1) {
			int counter = ((MediaDecoder2)presentations[index]).counter;
			if(counter != 0) {
				if(renderEnabled) {
					SpiceCommunicator.getInstance().UpdatePlayerPicture(surfaceView.getHolder().getSurface(), counter, 0);
				} else {
					SpiceCommunicator.getInstance().UpdatePlayerPicture(null, counter, 0);
				}
			}
		}
		videoLock.unlock();
	}

	/**
	 * Only destroys the codec and stores parameters; VideoPlayback rebuilds the codec on the next
	 * frame when IsInit reports false.
	 */
	public void ConfigureVideoCodec(byte[] presentation_id, String mime,
			int video_width, int video_height, int frame_duration,
			byte[] extraData) {

		videoLock.lock();
		LogHelper.error("OMXPLAYER", "ConfigureVideoCodec");

		int index = GetOMXDecoder(presentation_id);

		if (index != -1) {
			presentations[index].DestroyVideo();
			presentations[index].SetVideoParams(mime, video_width,
					video_height, frame_duration, extraData);
			LogHelper.error(
					"OMXPLAYER",
					"ConfigureVideoCodec index:" + index + " presentation id:"
							+ bytesToHexString(presentation_id) + " mime:"
							+ presentations[index].mimeType + " width:"
							+ presentations[index].width + " height:"
							+ presentations[index].height + " frame duration:"
							+ frame_duration);
		}
		videoLock.unlock();
	}

	/**
	 * Scans occupied slots and compares exactly 16 bytes, so ids must hold at least 16 bytes and
	 * later bytes are ignored; returns the slot index, or -1 for no match or a null id.
	 */
	public int GetOMXDecoder(byte[] presentation_id) {
		if (presentation_id == null)
			return -1;
		boolean found = true;
		synchronized (playerSyncKey) {
			for (int i = 0, j = presentations.length; i < j; i++) {
				if (presentations[i] == null)
					continue;
				found = true;
				for (int k = 0; k < 16; k++) {
					if (presentation_id[k] != presentations[i].presentationId[k]) {
						found = false;
						break;
					}
				}
				if (found) {
					return i;
				}
			}
			return -1;
		}
	}

	public void OnAudioFlush(byte[] presentation_id) {
		audioLock.lock();
		int i = GetOMXDecoder(presentation_id);
		if (i != -1) {
			presentations[i].FlushAudioCodec();
		}
		audioLock.unlock();
	}

	public void OnVideoFlush(byte[] presentation_id) {

		videoLock.lock();
		int index = GetOMXDecoder(presentation_id);
		// Flushes only an initialized codec, and not after a failed decode.
		if(index != -1 && presentations[index].IsInit() && videoDecodeOk) {
			presentations[index].FlushVideoCodec();
		}
		videoLock.unlock();

	}

	/**
	 * Rebuilds an initialized video codec with rendering turned off.
	 */
	public void SetNotRender() {
		videoLock.lock();
		LogHelper.error("OMXPLAYER", "debug SetNotRender");
		this.renderEnabled = false;
		int index = GetOMXDecoder(videoPresentationId);
		if (index != -1) {
			if (presentations[index].IsInit()) {
				_ConfigureVideoCodec(index, this.surfaceView, renderEnabled);
			}
		}
		videoLock.unlock();
	}

	public void SetRender() {
		videoLock.lock();
        LogHelper.error("OMXPLAYER", "debug SetRender");
		this.renderEnabled = true;
		int index = GetOMXDecoder(videoPresentationId);
		if (index != -1) {
			if (presentations[index].IsInit()) {
				_ConfigureVideoCodec(index, this.surfaceView, renderEnabled);
			}
		}
		// The next DecodeVideo receives renderPending as true.
		this.renderPending = true;
		videoLock.unlock();
	}

	public void SetVideoDuration (int duration) {
		videoLock.lock();
		int index = GetOMXDecoder(this.videoPresentationId);
		if(index != -1) {
			((MediaDecoder2)presentations[index]).SetDuration(duration);
		}
		videoLock.unlock();
	}

	/**
	 * Saves level and mode so AudioPlayback can reapply them; with no audio decoder found, they go
	 * into the static MediaDecoder2 fields instead.
	 */
	public void SetVolume(float level, int mode) {
		audioLock.lock();
		volumeMode = mode;
		volumeLevel = level;

		int index = GetOMXDecoder(audioPresentationId);
		if (index != -1) {
			presentations[index].SetVolume(volumeLevel, volumeMode);
		} else {
			MediaDecoder2.volume = level;
			MediaDecoder2.mute = mode;
			LogHelper.error(
					"OMXPLAYER",
					"set volume presentation not found, save value id:"
							+ bytesToHexString(audioPresentationId));
		}
		audioLock.unlock();
	}

	public void ShutDownAllPresentation() {
		// Takes video, then audio, then the slot monitor, the same order as ShutDownPresentation.
		videoLock.lock();
		audioLock.lock();
		synchronized (playerSyncKey) {
			for (int i = 0, j = presentations.length; i < j; i++) {
				if (presentations[i] != null) {
					presentations[i].Destroy();
					presentations[i] = null;
				}
			}
		}
		syncOffset = 0F;
		videoLock.unlock();
		audioLock.unlock();
		System.gc();
	}

	/**
	 * Destroys the matching decoder and clears both current ids even when nothing matched, so the
	 * next playback calls set them again.
	 */
	public void ShutDownPresentation(byte[] presentation_id) {
		videoLock.lock();
		audioLock.lock();
		synchronized (playerSyncKey) {
			boolean found = false;
			int index = -1;
			if (presentation_id != null) {
				for (int i = 0, j = presentations.length; i < j; i++) {
					if (presentations[i] == null)
						continue;
					found = true;
					for (int k = 0; k < 16; k++) {
						if (presentation_id[k] != presentations[i].presentationId[k]) {
							found = false;
							break;
						}
					}
					if (found) {
						index = i;
						break;
					}
				}
			}
			if (index != -1) {
				LogHelper.error("OMXPLAYER", "shutdown at index " + index);
				presentations[index].Destroy();
				presentations[index] = null;
			}
		}
		this.videoPresentationId = null;
		this.audioPresentationId = null;
		syncOffset = 0F;
		videoLock.unlock();
		audioLock.unlock();
		System.gc();
	}

	/**
	 * Decodes videoData, rebuilding the codec first if it is uninitialized or the last decode
	 * failed; with null data it stores counter and has SpiceCommunicator draw that picture, and
	 * the returned total feeds VideoSyncToAudio.
	 */
	public void VideoPlayback(byte[] presentation_id, byte[] videoData,
			int size, double start_time, double end_time, int counter) {

		videoLock.lock();
		int index = GetOMXDecoder(presentation_id);
		this.videoStartTime = start_time;
		this.videoEndTime = end_time;

		int total = 0;
		if (index != -1) {
			// update current presentation id
			if (this.videoPresentationId == null) {
				this.videoPresentationId = new byte[presentation_id.length];
				for (int i = 0; i < presentation_id.length; i++) {
					this.videoPresentationId[i] = presentation_id[i];
				}
			}
			// decode or render
			if (videoData != null) {
				if (!presentations[index].IsInit() || videoDecodeOk == false) {
					syncOffset = 0F;
					_ConfigureVideoCodec(index, surfaceView, this.renderEnabled);
					presentations[index].StoreFirstFrame(videoData);
                    LogHelper.debug("OMXPLAYER", "first frame start_time:" + start_time + ", end_time:" + end_time);
				}
				videoDecodeOk = presentations[index].DecodeVideo(videoData,
						this.renderPending, (int) (start_time));
				// On failure it unlocks and returns early, leaving renderPending set for the next
				// attempt.
				if (!videoDecodeOk) {
					videoLock.unlock();
					LogHelper.error("OMXPLAYER",
							"goooooon media codec decode failed......");
					return;
				} else {
					this.renderPending = false;
				}
			} else {
				((MediaDecoder2) presentations[index]).counter = counter;
				if(this.renderEnabled) {
				  total = SpiceCommunicator.getInstance().UpdatePlayerPicture(this.surfaceView.getHolder().getSurface() , counter, 0);
				} else {
				  total = SpiceCommunicator.getInstance().UpdatePlayerPicture(null , counter, 0);
				}
			}
		} else {
			LogHelper.error("OMXPLAYER", "video presentation "
					+ bytesToHexString(presentation_id) + " not found");
		}
		int duration = (index != -1) ? presentations[index].duration : 0;
		// The lock is released before syncing because VideoSyncToAudio can sleep.
		videoLock.unlock();
		// Syncing runs only for already-decoded pictures while audio plays; a true result asks
		// SpiceCommunicator to drop the next frame.
		if (index != -1 && videoData == null
				&& MediaDecoder2.audioPlaying) {
			if (VideoSyncToAudio(total, duration)) {
				SpiceCommunicator.getInstance().SetNextFrameDrop();
			}
		}
	}

	// Returns true when the video lags behind the audio and the next frame should be dropped;
	// otherwise sleeps to pace the video against the audio clock.
	public boolean VideoSyncToAudio(int counter, int duration) {
		// AudioPlayback writes audioStartTime under the same lock.
		timeLock.lock();
		double audioStartTime = this.audioStartTime;
		timeLock.unlock();
		// sleepTime is the frame duration minus the total from UpdatePlayerPicture, in ms.
		int sleepTime = duration - counter;
		// Audio position less a 100 ms margin, clamped at 0.
		int audioFixPostion = (int) (audioStartTime - 100);
		// A gap over five frame durations moves syncOffset by 10 ms, shorter sleeps when video
		// lags and longer when it leads; with duration 40, audio 1000 and video 700, the gap is
		// 300 > 200, so the offset drops by 10 and the frame is dropped.
		if (audioStartTime - this.videoStartTime > (5 * duration)) {
			syncOffset -= 10F;
		} else if (this.videoStartTime - audioStartTime > (5 * duration)) {
			syncOffset += 10F;
		}
		audioFixPostion = (audioFixPostion <= 0) ? 0 : audioFixPostion;
		// A frame ending before the adjusted audio position is dropped; with audio at 1000 and
		// video ending at 880, 880 < 900 drops it.
		if (this.videoEndTime < audioFixPostion
				|| (audioStartTime - this.videoStartTime > (5 * duration))) {
			return true;
		} else if (this.videoStartTime < audioFixPostion) {
			try {
				if ((int) (syncOffset) + sleepTime > 0) {
					Thread.sleep((int) (syncOffset) + sleepTime);
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return false;
		} else {
			// Otherwise it sleeps a full frame duration plus the offset.
			try {
				if ((int) (syncOffset) + duration > 0) {
					Thread.sleep((int) (syncOffset) + duration);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();

			}
			return false;
		}
	}

}
