package com.weltania.baselibrary.base;

import java.io.Serializable;

/**
 * The envelope of every server answer: result 0 means success, msg is the server's message.
 * Serializable, because models travel between screens in Bundles.
 */
public class BaseModel implements Serializable {

    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
