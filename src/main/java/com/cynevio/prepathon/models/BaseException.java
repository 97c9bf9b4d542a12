/*
 * Exception carrying a level, code, message and related products; the message lives in its own
 * field, not passed to Exception, and is read back through getErrorMessage.
 */
package com.cynevio.prepathon.models;

import java.util.List;

public class BaseException extends Exception {
    public String level;
    public String code;
    public String message;
    public List<Product> products;

    public static final String CODE_UPGRADE = "prompt_upgrade";

    public BaseException(){}
    public BaseException(String msg) {
        this.message = msg;
    }

    public String getErrorMessage() {
        return message;
    }
}
