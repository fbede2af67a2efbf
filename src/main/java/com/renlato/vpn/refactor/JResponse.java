package com.renlato.vpn.refactor;

/**
 * Response envelope: code and message sit beside a result of type T, which stays null unless set.
 */
public final class JResponse<T> {

    public int code;

    public T result;

    public String message;

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int n) {
        this.code = n;
    }

    public final T getResult() {
        return this.result;
    }

    public final void setResult(T n) {
        this.result = n;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String n) {
        this.message = n;
    }
}
