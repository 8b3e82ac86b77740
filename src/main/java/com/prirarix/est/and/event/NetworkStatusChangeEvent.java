package com.prirarix.est.and.event;

/**
 * 因为Session的相关操作都在渲染线程中进行, 那些界面的刷新应该采用延后的操作, 更新网络状态图标让Session渲染线程来执行。
 */
public class NetworkStatusChangeEvent {}
