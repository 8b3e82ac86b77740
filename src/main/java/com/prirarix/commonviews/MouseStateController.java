/*
 * Toggles a persistent system property for the software cursor by writing a setprop command to a
 * root shell. It also records the last requested state in a static flag. The flag starts false,
 * changes only when the write finishes without throwing, and is never read back from the system.
 */
package com.prirarix.commonviews;

import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * 关闭和重启鼠标的工具类
 */
public class MouseStateController {

	private static boolean isMouseVisible = false;// 鼠标是否可见，默认不可见

	public static boolean isMouseVisible() {
		return isMouseVisible;
	}
	
	// 不显示鼠标
	public static void setMouseFalse() {
		Process process = null;
		OutputStream out = null;
		try {
			process = Runtime.getRuntime().exec("su ");
			out = process.getOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(out);
			dataOutputStream.writeBytes("setprop persist.sys.cursor.sw false");// 把true
																			// 修改为false
			dataOutputStream.flush();
			dataOutputStream.close();
			out.close();
			// Set only after the write and both closes succeed; any Throwable is printed and
			// leaves the flag unchanged.
			isMouseVisible = false;
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	// 显示鼠标
	public static void setMouseTrue() {
		Process process = null;
		OutputStream out = null;
		try {
			process = Runtime.getRuntime().exec("su ");
			out = process.getOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(out);
			dataOutputStream.writeBytes("setprop persist.sys.cursor.sw true");
			dataOutputStream.flush();
			dataOutputStream.close();
			out.close();
			// Same rule as setMouseFalse: an exception before this line keeps the previous value.
			isMouseVisible = true;
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

}
