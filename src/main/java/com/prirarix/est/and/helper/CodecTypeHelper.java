/*
 * Maps the helper's integer codec codes to MIME type strings through one shared instance.
 * getInstance creates the object on its first call, the constructor fills a single HashMap with
 * every video and audio entry, and GetType looks a code up in that map. Video codes run from 0 to
 * 12 and audio codes from 100 to 114, so the two ranges never collide as keys.
 */
package com.prirarix.est.and.helper;

import java.util.HashMap;

public class CodecTypeHelper
{
    /**
     * Set by the first getInstance call and returned by every later one.
     */
    private static CodecTypeHelper instance;

    /**
     * Has no map entry, so GetType(0) returns null; the same holds for AUDIO_TYPE_FFMPEG at 100.
     */
    public final int VIDEO_TYPE_FFMPEG = 0;
    private final int VIDEO_TYPE_AVC = 1;
    private final int VIDEO_TYPE_MPEG4 = 2;
    private final int VIDEO_TYPE_MPEG2 = 3;
    private final int VIDEO_TYPE_VP8 = 4;
    private final int VIDEO_TYPE_VP9 = 5;
    
    private final int VIDEO_TYPE_3GPP = 6;
    private final int VIDEO_TYPE_RV = 7;
    private final int VIDEO_TYPE_FLV = 8;
    private final int VIDEO_TYPE_VC1 = 9;
    private final int VIDEO_TYPE_MJPEG= 10;
    private final int VIDEO_TYPE_VP6 = 11;
    private final int VIDEO_TYPE_HEVC = 12;
    
    public final int AUDIO_TYPE_FFMPEG = 100;
    private final int AUDIO_TYPE_3GPP = 101;
    private final int AUDIO_TYPE_ARM_WB = 102;
    private final int AUDIO_TYPE_MPEG = 103;
    private final int AUDIO_TYPE_MP4A_LATM = 104;
    private final int AUDIO_TYPE_VORBIS = 105;
    private final int AUDIO_TYPE_G711_ALAW = 106;
    private final int AUDIO_TYPE_G711_MLAW = 107;
    private final int AUDIO_TYPE_DTS = 108;
    private final int AUDIO_TYPE_WMA = 109;
    private final int AUDIO_TYPE_WMAPRO = 110;
    private final int AUDIO_TYPE_AC3 = 111;
    private final int AUDIO_TYPE_RA = 112;
    private final int AUDIO_TYPE_WAV = 113;
    private final int AUDIO_TYPE_FLAC = 114;
    
    /**
     * Keyed by the codec constants above; filled once in the constructor and only read afterwards.
     */
    private HashMap<Integer, String> codecHM = null;

    private CodecTypeHelper()
    {
        codecHM = new HashMap<Integer, String>();
        codecHM.put(VIDEO_TYPE_AVC, "video/avc");
        codecHM.put(VIDEO_TYPE_MPEG4, "video/mp4v-es");
        codecHM.put(VIDEO_TYPE_MPEG2, "video/mpeg2");
        codecHM.put(VIDEO_TYPE_VP8, "video/x-vnd.on2.vp8");
        codecHM.put(VIDEO_TYPE_VP9, "video/x-vnd.on2.vp9");
        codecHM.put(VIDEO_TYPE_3GPP, "video/3gpp");
        codecHM.put(VIDEO_TYPE_RV, "video/vnd.rn-realvideo");
        codecHM.put(VIDEO_TYPE_FLV, "video/flv");
        codecHM.put(VIDEO_TYPE_VC1, "video/vc1");
        codecHM.put(VIDEO_TYPE_MJPEG, "video/mjpeg");
        codecHM.put(VIDEO_TYPE_VP6, "video/vp6");
        codecHM.put(VIDEO_TYPE_HEVC, "video/hevc");
        
        codecHM.put(AUDIO_TYPE_3GPP, "audio/3gpp");
        codecHM.put(AUDIO_TYPE_ARM_WB, "audio/amr-wb");
        codecHM.put(AUDIO_TYPE_MPEG, "audio/mpeg");
        codecHM.put(AUDIO_TYPE_MP4A_LATM, "audio/mp4a-latm");
        codecHM.put(AUDIO_TYPE_VORBIS, "audio/vorbis");
        codecHM.put(AUDIO_TYPE_G711_ALAW, "audio/g711-alaw");
        codecHM.put(AUDIO_TYPE_G711_MLAW, "audio/g711-mlaw");
        codecHM.put(AUDIO_TYPE_DTS, "audio/vnd.dts.hd");
        codecHM.put(AUDIO_TYPE_WMA, "audio/x-ms-wma");
        codecHM.put(AUDIO_TYPE_WMAPRO, "audio/x-ms-wmapro");
        codecHM.put(AUDIO_TYPE_AC3, "audio/x-ms-ac3");
        codecHM.put(AUDIO_TYPE_RA, "audio/vnd.rn-realaudio");
        codecHM.put(AUDIO_TYPE_WAV, "audio/wav");
        codecHM.put(AUDIO_TYPE_FLAC, "audio/flac");
        
    }

    public static CodecTypeHelper getInstance()
    {
        if (instance == null)
        {
            instance = new CodecTypeHelper();
        }
        return instance;
    }

    /**
     * The int is boxed to an Integer key for HashMap.get. For example, GetType(1) gives
     * "video/avc", while any code without an entry, such as 0, 13 or 100, gives null, so callers
     * must handle null.
     */
    public String GetType(int codecType)
    {
        if (codecHM != null)
        {
            return codecHM.get(codecType);
        }
        else
        {
            return null;
        }
    }
}
