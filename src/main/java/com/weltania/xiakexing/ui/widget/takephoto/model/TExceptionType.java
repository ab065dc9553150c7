package com.weltania.xiakexing.ui.widget.takephoto.model;

/**
 * Why a take or pick failed, with the message handed to takeFail.
 */
public enum TExceptionType {
    TYPE_NO_APP("没有可以打开的应用"),
    TYPE_WRITE_FAIL("图片保存失败"),
    TYPE_NO_IMAGE("没有选择图片"),
    TYPE_NOT_IMAGE("选择的文件不是图片"),
    TYPE_NO_PERMISSION("没有相机或存储权限");

    private final String stringValue;

    TExceptionType(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getStringValue() {
        return stringValue;
    }
}
