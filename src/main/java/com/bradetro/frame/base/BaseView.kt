package com.bradetro.frame.base

/**
 * <pre>
 *     desc    : 基类View
 * </pre> *
 */
interface BaseView {
    /**
     * Empty message by default so callers can show loading without text.
     */
    fun showLoading(msg: String = "")

    /**
     * 空显示
     * 加载项处于错误状态，或者没有数据时需要显示空界面
     * @param tip 当需要显示空界面时，传入一个提示字符串
     * @param isShowRetryBtn 是否需要显示重试按钮
     */
    fun showBlank(tip: String? = null, isShowRetryBtn: Boolean = false)

    // No-op by default
    fun setTitle(resId: Int) {
    }

    // No-op by default
    fun setTitle(title: CharSequence?) {
    }
}
