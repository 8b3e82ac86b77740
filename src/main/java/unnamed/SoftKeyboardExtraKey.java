/*
 * A mutable holder describing one extra soft-keyboard key by its type, code, name and icon
 * resource.
 */
package unnamed;

//Extra key attributes class
public class SoftKeyboardExtraKey   {
    /**
     * The fields are package-private, so code in this package can read and write them without the
     * accessors.
     */
    int keyType;
    int keyCode;
    String keyName;
    int keyIcon;

    /**
     * Name-based constructor; keyIcon stays 0 until setKeyIcon is called.
     */
    public SoftKeyboardExtraKey(int keyType, int keyCode, String keyName) {
        this.keyType = keyType;
        this.keyCode = keyCode;
        this.keyName = keyName;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public int getKeyIcon() {
        return keyIcon;
    }

    public String getKeyName() {
        return keyName;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public void setKeyIcon(int keyIcon) {
        this.keyIcon = keyIcon;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    /**
     * Icon-based constructor; keyName stays null until setKeyName is called.
     */
    public SoftKeyboardExtraKey(int keyType, int keyCode, int keyIcon) {
        this.keyType = keyType;
        this.keyCode = keyCode;
        this.keyIcon = keyIcon;
    }
}
