/*
 * Checked exception whose text comes from a TExceptionType, stored both as the standard exception
 * message and in a separate field.
 */
package com.weltania.xiakexing.ui.widget.takephoto.model;

public class TException extends Exception {

    String detailMessage;

    public TException(TExceptionType exceptionType) {
        super(exceptionType.getStringValue());
        this.detailMessage = exceptionType.getStringValue();
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
