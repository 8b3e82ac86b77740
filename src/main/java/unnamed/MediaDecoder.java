/*
 * Keeps video and audio stream parameters, codec configuration bytes, a first frame and a 16-byte
 * presentation id in public fields for callers to read. The setters copy the arrays they receive,
 * log the values through LogHelper, and turn the audio channel count into a channel-mask value
 * before storing it.
 */
package unnamed;

import android.view.SurfaceView;

public class MediaDecoder {

    public int width, height;

    public String mimeType = null;

    public byte[] videoConfig = null;

    public byte[] audioConfig = null;

    public String audioMimeType = null;

    public int sampleRate, channelCount;

    public byte[] firstFrame = null;

    private String tag = "DECODER";

    public int duration;
    /**
     * Null unless the constructor received exactly 16 bytes.
     */
    byte[] presentationId = null;

    /**
     * 构造函数
     */
    public MediaDecoder(byte[] id) {
        // Copied element by element so later writes to the caller's array do not reach this
        // object; null or any other length leaves the id null.
        if ((id != null) && (id.length == 16)) {
            this.presentationId = new byte[id.length];
            for (int j = 0; j < id.length; j++) {
                this.presentationId[j] = id[j];
            }
        }

    }

    /**
     * Returns the stored array itself, so writing into the result changes this decoder's id.
     */
    public byte[] GetPresentationId() {
        return presentationId;
    }

    /**
     * 用渲染的surfaceview初始化一个decoder
     */
    public void CreateVideoCodec(SurfaceView localSurfaceView, boolean ist) {

    }

    /**
     * 析构函数
     */
    public void DestroyVideo() {

    }

    /**
     * 清空视频数据
     */
    public void FlushVideoCodec() {

    }

    /**
     * 设置视频的分辨率和宽高
     */
    public void SetVideoParams(String mime, int vwidth, int vheight, int duration, byte[] config) {
        mimeType = mime;
        width = vwidth;
        height = vheight;
        this.duration = duration;

        // A null config keeps whatever videoConfig held before instead of clearing it.
        if (config != null) {
            videoConfig = new byte[config.length];
            for (int i = 0; i < config.length; i++) {
                videoConfig[i] = config[i];
            }
        }

        LogHelper.e(tag, "video params mime:" + mimeType + " width:" + width + " height:" + height + " duration:" + duration);
    }

    /**
     * 保存第一帧数据
     */
    public void StoreFirstFrame(byte[] frameData) {
        // Keeps a clone so the caller may reuse its buffer; a null frameData throws
        // NullPointerException.
        firstFrame = frameData.clone();
    }

    /**
     * 解码视频数据
     */
    public boolean DecodeVideo(byte[] data, boolean isIframe, int timeotus) {
        return false;

    }

    /**
     * 创建音频解码器
     */
    public void CreateAudioCodec() {

    }

    /**
     * 设置音频服务参数
     */
    public void SetAudioParams(String mimeType, int sampleRate, int channel, byte[] config) {
        this.audioMimeType = mimeType;
        this.sampleRate = sampleRate;
        this.channelCount = channel;

        // Logged before the switch, so the log shows the count as passed in rather than the mask
        // value stored afterwards.
        LogHelper.e(tag, "audio params mime:" + audioMimeType + ", sampleRate:" + sampleRate + ", channelcount:" + channelCount);

        // unsupported channel masks fall back to stereo (12)
        switch (channelCount) {
            // No break here: a count of 0 is logged as an error and then falls into case 2, ending
            // as 12 like stereo.
            case 0:
                LogHelper.e(tag, "channelCount error: CHANNEL_INVALID");
            case 2:
                channelCount = 12;
                break;
            // 1, 3 and 4 pass through unchanged, as do the listed mask values below, e.g. 204
            // stays 204; an unlisted value such as 5 becomes 12 through default.
            case 1:
            case 3:
            case 4:
                break;
            case 6:
                // Six channels map to mask value 252.
                channelCount = 252;
                break;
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
            default:
                channelCount = 12;
                break;
        }

        // As with video, a null config leaves the earlier audioConfig in place.
        if (config != null) {
            this.audioConfig = new byte[config.length];
            for (int j = 0; j < config.length; j++) {
                this.audioConfig[j] = config[j];
            }
        }
    }

    /**
     * 音频解码并播放
     */
    public boolean DecodeAudio(byte[] data) {
        return false;
    }

    /**
     * 清空数据
     */
    public void FlushAudioCodec() {

    }

    /**
     * 释放audiocodec
     */
    public void DestroyAudio() {

    }

    public void PlayAudio(byte[] buff) {

    }

    public  boolean IsInit(){
        return false;
    }

    public  void Destroy(){

    }

    public void SetVolume(float volume, int channel) {

    }

}
