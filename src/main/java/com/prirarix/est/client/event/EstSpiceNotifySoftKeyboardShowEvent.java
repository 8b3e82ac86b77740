/*
 * Event holding an int keyboard state, which can be read and written through getKeyBoardStat and
 * setKeyBoardStat and is printed by toString.
 */
package com.prirarix.est.client.event;

public class EstSpiceNotifySoftKeyboardShowEvent {

    /**
     * This field is package-private, so classes in the event package can also read it directly.
     */
    int keyboard_stat;

    public EstSpiceNotifySoftKeyboardShowEvent(int stat) {
        keyboard_stat=stat;
    }

    public int getKeyBoardStat() {
        return keyboard_stat;
    }

    public void setKeyBoardStat(int stat) {
        keyboard_stat=stat;
    }

    @Override
    public String toString() {
        return "EstSpiceNotifySoftKeyboardShowEvent{" +
                "keyboard_stat=" + keyboard_stat +
                '}';
    }
}
