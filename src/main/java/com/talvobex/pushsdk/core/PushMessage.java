/*
 * Implements Serializable so the whole object can travel as an Intent extra. Fields are public, so
 * callers may read them directly; only data also has a getter.
 */
package com.talvobex.pushsdk.core;

import java.io.Serializable;

/**
 * A message from a push channel, as PushUtil sends it to the receiver.
 */
public class PushMessage implements Serializable {

    public int source;
    public String messageId;
    public int messageType;
    public String data;

    public void setSource(int source) {
        this.source = source;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
