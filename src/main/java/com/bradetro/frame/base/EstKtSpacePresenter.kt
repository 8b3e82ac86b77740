package com.bradetro.frame.base

/**
 * <pre>
 *     desc    : 无Model的BasePresenter
 * </pre>
 */
class EstKtSpacePresenter : EstKtBasePresenter<SpaceModel, BaseView>()
