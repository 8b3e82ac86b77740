package com.prirarix.commonviews;

/**
 * 加载对话框回调接口
 * 
 */
public interface LoadingDialogListener {

	/**
	 * 按钮点击回调
	 */
	public void onBtnClick();

	/**
	 * 关闭点击回调
	 */
	public void onCloseClick();
}
