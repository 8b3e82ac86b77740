package unnamed;

/**
 * Posted when the Huawei desktop keyboard is shown or hidden, since no layout change reports it.
 */
public class HuaweiMockEvent {
    private final boolean mockShow;

    /**
     * True means the keyboard was shown, false hidden.
     */
    public HuaweiMockEvent(boolean mockShow) {
        this.mockShow = mockShow;
    }

    public boolean isMockShow() {
        return mockShow;
    }
}
