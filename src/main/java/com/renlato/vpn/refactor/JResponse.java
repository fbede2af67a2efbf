/*
 * Envelope for a server reply, pairing a numeric code and message with a typed result; Vpner reads
 * only the result, as a list of VpnItem.
 */
package com.renlato.vpn.refactor;

public final class JResponse<T> {

    public int code;

    public T result;

    public String message;

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final T getResult() {
        return this.result;
    }

    public final void setResult(T result) {
        this.result = result;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
