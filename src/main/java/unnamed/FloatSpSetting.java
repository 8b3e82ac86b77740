/*
 * Settings stored through SpModel under the name "float_sp_setting", reached through one lazily
 * created instance. Each getter and setter pair shares a string key: four boolean switches read
 * with default false, and a mouse mode stored as the int from getValue and turned back into
 * EstMouseInteractionEnum by toEnum.
 */
package unnamed;

import com.prirarix.est.consts.EstMouseInteractionEnum;

public class FloatSpSetting extends SpModel {

    private FloatSpSetting() {
        super("float_sp_setting");
    }

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile FloatSpSetting instance;

    public static FloatSpSetting getInstance() {
        // The lock-free check skips locking once created; the check inside the lock stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (FloatSpSetting.class) {
                if (instance == null) {
                    instance = new FloatSpSetting();
                }
            }
        }
        return instance;
    }

    public EstMouseInteractionEnum getMouseType(){
        int defaultVar = EstMouseInteractionEnum.TOUCH.getValue();
        // TOUCH's value is passed as the default, and the returned int is mapped back to the enum.
        int var = get("key_mouse_mode", defaultVar);
        return EstMouseInteractionEnum.EstMouseInteractionCompanion.toEnum(var);
    }

    public void putMouseType(EstMouseInteractionEnum mouseMode){
        put("key_mouse_mode", mouseMode.getValue());
    }

    // 实时帧率
    public boolean getTimeFrameRate(){
        return get("key_real_time_frame_rate", false);
    }

    public void putTimeFrameRate(boolean value){
        put("key_real_time_frame_rate", value);
    }

    // 实时带宽
    public boolean getTimeBandwidth(){
        return get("key_real_time_bandwidth", false);
    }

    public void putTimeBandwidth(boolean value){
        put("key_real_time_bandwidth", value);
    }

    // 往返时延
    public boolean getRoundTrip(){
        return get("key_round_trip", false);
    }

    public void putRoundTrip(boolean value){
        put("key_round_trip", value);
    }

    // 收发包/s
    public boolean getRecSendPackets(){
        return get("key_recv_send_packets", false);
    }

    public void putRecSendPackets(boolean value){
        put("key_recv_send_packets", value);
    }
}
