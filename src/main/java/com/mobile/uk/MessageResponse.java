/*
 * Holds one message string, set by the constructor and read through getMessage.
 */
package com.mobile.uk;

public class MessageResponse {
    String message;

    public MessageResponse(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
