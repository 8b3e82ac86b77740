package com.prirarix.est.and.event;

/**
 * 监听数据接收服务是否真的可以接收数据
 * 包内的数据会在连接后不断刷写
 */

public class ESTWaitDisplayEvent {
}
