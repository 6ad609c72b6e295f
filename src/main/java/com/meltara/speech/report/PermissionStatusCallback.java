package com.meltara.speech.report;

/**
 * 录音权限状态上报
 */
public class PermissionStatusCallback extends EmptyCallback {
}
