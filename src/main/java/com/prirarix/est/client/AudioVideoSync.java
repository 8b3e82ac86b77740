/*
 * Paces decoded video frames against a shared audio clock, and adjusts a delay value from the gap
 * between server and client times. videoMediaCodecSync compares each frame's sample time with
 * audioClock. When audio runs more than 1000 ahead, it raises audioBusy and clears videoEnabled.
 * When video leads, it sleeps the calling thread in stepped amounts. The flags and the clock are
 * static, so every caller shares one sync state, which audioSleepSync also reads while it waits in
 * 30 ms steps for audioBusy to drop.
 */
package com.prirarix.est.client;

public class AudioVideoSync {
    /**
     * Compared directly with each frame's sample time; the difference is then used as a sleep
     * length in milliseconds.
     */
    public static int audioClock = 0;
    private static boolean audioBusy = false;
    /**
     * audioSleepSync returns 0 at once unless this is set; it is cleared once a wait has started
     * and audioBusy has since dropped.
     */
    private static boolean audioSyncActive = false;
    private static boolean audioWaitStarted = false;
    private static int audioWaitCount = 0;
    public static boolean videoEnabled = true;
    /**
     * Set only when video has caught up with audio (lead of 0 or less); cleared when either side
     * leads by more than 1000. It gates the one-frame sleep.
     */
    private static boolean videoSleepAllowed = false;

    /**
     * 音频同步方法
     */
    private static int audioSleepSync() {
        // Returns 0 when sync is inactive, -1 when audioBusy is still set after 33 sleeps of 30 ms
        // (about one second), otherwise 1. An interrupted sleep is logged and does not count
        // toward the limit.
        int ret = 1;

        if (!audioSyncActive)
            return 0;
        // A wait begun in an earlier call has ended, so sync is switched off, but this call still
        // returns 1.
        if (audioWaitStarted && !audioBusy)
        {
            audioSyncActive = false;
            audioWaitStarted = false;
        }
        while (audioBusy)
        {
            audioWaitStarted = true;
            try {
                if (audioWaitCount >= 33)
                {
                    audioWaitCount = 0;
                    ret = -1;
                    break;
                }
                Thread.sleep(30);
                ++audioWaitCount;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        audioWaitCount = 0;
        return ret;
    }

    /**
     * 计算VideoDelay
     */
    public static int videoCacDelay(int cacDelay, int serverTime, int cliTime) {
        // The window is cacDelay capped at 100 and floored at 40. Offsets of 10000 or more either
        // way leave cacDelay unchanged. For example, with cacDelay 60, server 1080 and client
        // 1000, delta 80 is at least the window of 60 and cacDelay is at most 100, so it doubles
        // to 120. With cacDelay 200 and delta −150, the window is 100, so it drops to 50.
        int deltaTime = serverTime - cliTime;
        int cacDelaySize = 100;
        if (cacDelay <= 100)
            cacDelaySize = cacDelay;
        if (cacDelaySize < 40)
            cacDelaySize = 40;

        if (Math.abs(deltaTime) < 10000)
        {
            if (deltaTime <= (-cacDelaySize))
            {
                cacDelay += deltaTime;
                if (cacDelay < 0)
                    cacDelay = 0;
            }
            else if (deltaTime >= cacDelaySize && cacDelay > 100)
            {
                cacDelay += deltaTime;
            }
            else if (deltaTime >= cacDelaySize)
            {
                // A delay of zero or less is replaced by the delta itself, because doubling zero
                // would leave it at zero.
                cacDelay = cacDelay <= 0 ? deltaTime : cacDelay * 2;
            }
        }
        return cacDelay;
    }

    /**
     * Negative sample times skip the flag updates below but still go through the pacing sleeps.
     */
    public static void videoMediaCodecSync(int sampleTime) {

        int realDelay = 0;
        int videoTimePerFrame = 0;

        // Audio lead first: more than 1000 ahead marks audio busy and stops video, and the busy
        // state clears only once video has passed audio.
        int deltaVideoAudio = audioClock - sampleTime;
        if (sampleTime >= 0) {
            if (deltaVideoAudio > 1000) {
                audioBusy = true;
                videoEnabled = false;
                videoSleepAllowed = false;
            }
            else if (audioBusy) {
                if (deltaVideoAudio < 0) {
                    audioBusy = false;
                    videoEnabled = true;
                }
            }
            else {
                videoEnabled = true;
            }
            if ((sampleTime - audioClock) > 1000) {
                videoSleepAllowed = false;
            }
        }
        // From here the sign is flipped: a positive value means video is ahead, and the thread
        // sleeps so audio can catch up.
        deltaVideoAudio = sampleTime - audioClock;

        videoTimePerFrame = SpiceCommunicator.callBack.videoFramePerSecond(sampleTime);
        // One frame's sleep is taken only after video has caught up at least once. A remaining
        // lead under 1000 ends the call; larger leads fall through to the stepped sleeps.
        if (videoSleepAllowed && deltaVideoAudio >= videoTimePerFrame && videoTimePerFrame != 0) {
            realDelay = videoTimePerFrame;
            try {
                Thread.sleep(realDelay);
                deltaVideoAudio = deltaVideoAudio - realDelay;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (deltaVideoAudio < 1000)
                return;
        }

        // The stepped sleeps shrink with the lead. For example, a lead of 250 sleeps 240, a lead
        // of 47 sleeps 45, and a lead of 5 or less sleeps nothing.
        if (deltaVideoAudio <= 0) {
            videoSleepAllowed = true;
            return;
        }
        else if (deltaVideoAudio > 300)
        {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        else if (deltaVideoAudio > 100)
        {
            try {
                Thread.sleep(deltaVideoAudio - 10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        else if (deltaVideoAudio > 50)
        {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        else if (deltaVideoAudio > 30)
        {
            try {
                Thread.sleep((deltaVideoAudio/5)*5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        else if (deltaVideoAudio > 20)
        {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        else if (deltaVideoAudio > 10)
        {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        else if (deltaVideoAudio > 5)
        {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


}
