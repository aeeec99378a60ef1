// Replacement for Tencent MTA stats (there is no server): why StatService could not start.
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
