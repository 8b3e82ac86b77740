package com.prirarix.est.and.event;

/**
 * 通知画布View，你的平移偏移以及缩放因子需要重新算一下了...
 */
public class CanvasRecaculateShiftEvent {}
