package com.prirarix.est.and.event;

/**
 * 流量优化 在Session的渲染线程中占位发送消息
 */
public class MouseReDrawEvent {
}
