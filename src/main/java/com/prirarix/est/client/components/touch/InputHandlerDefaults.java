/*
 * Holds the shared default for InputHandler.move0: it fetches the pointer from the DesktopState
 * singleton and moves it to (0, 0) only when one exists.
 */
package com.prirarix.est.client.components.touch;

import com.prirarix.est.client.widget.desktop.DesktopState;

import unnamed.RemoteMouseHandler;

public final class InputHandlerDefaults {
    /**
     * 将远程指针移动到 (0, 0)
     * @param handler 使用此默认方法的输入处理器
     */
    public static void defaultMove0(InputHandler handler) {
        RemoteMouseHandler remoteMouseHandler = DesktopState.getInstance().getPointer();
        if (remoteMouseHandler != null) {
            remoteMouseHandler.movePointer(0, 0);
        }
    }
}
