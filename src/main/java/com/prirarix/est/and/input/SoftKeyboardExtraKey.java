/*
 * Describes one extra soft-keyboard key: its type category, key code, and either a text label or
 * an icon resource, depending on which constructor built it. The field the other constructor sets
 * stays null (label) or 0 (icon).
 */
package com.prirarix.est.and.input;

public class SoftKeyboardExtraKey {
  int keyCode;
  String keyName;
  int keyType;
  int keyIcon;

  //组合键
  public static final int TYPE_KEY_COMMON_CONTROL = 1;

  public static final int TYPE_KEY_COMMON_ASSIST = 2;
  //功能键
  public static final int TYPE_KEY_FUNCTION = 3;

  public static final int TYPE_KEY_SPECIAL = 4;

  public static final int TYPE_KEY_NUMBER = 5;

  public static final int TYPE_KEY_OPR = 6;

  /**
   * Negative codes mark keys with app-specific actions; they cannot clash with KeyEvent key codes,
   * which are not negative.
   */
  public static final int SPECIAL_NUM_LETTER_SWITCH_CODE = -1;
  public static final int SPECIAL_MOUSE_RIGHT_CLICK_CODE = -2;
  public static final int SPECIAL_NUM_FUNCTION_SWITCH_CODE = -3;
  public static final int SPECIAL_EMPTY_CODE = -4;

  /**
   * 文字按键
   *
   * @param keyType
   * @param keyCode
   * @param keyName
   */
  public SoftKeyboardExtraKey(int keyType, int keyCode, String keyName) {
    // keyIcon is left at 0 for text keys.
    this.keyType = keyType;
    this.keyCode = keyCode;
    this.keyName = keyName;
  }

  /**
   * 图标按键
   *
   * @param keyType
   * @param keyCode
   * @param keyIcon
   */
  public SoftKeyboardExtraKey(int keyType, int keyCode, int keyIcon) {
    // keyName is left null for icon keys.
    this.keyType = keyType;
    this.keyCode = keyCode;
    this.keyIcon = keyIcon;
  }

  public int getKeyCode() {
    return keyCode;
  }

  public void setKeyCode(int keyCode) {
    this.keyCode = keyCode;
  }

  public String getKeyName() {
    return keyName;
  }

  public void setKeyName(String keyName) {
    this.keyName = keyName;
  }

  public int getKeyType() {
    return keyType;
  }

  public void setKeyType(int keyType) {
    this.keyType = keyType;
  }

  public int getKeyIcon() {
    return keyIcon;
  }

  public void setKeyIcon(int keyIcon) {
    this.keyIcon = keyIcon;
  }
}
