// Stand-in for the Getui push SDK: a pass-through message; its payload is the bytes the
// stand-in server pushed through PushManager.deliver.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
