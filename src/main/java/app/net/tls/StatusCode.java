/*
 * Holds an integer status code that is read through getCode.
 */
package app.net.tls;

public class StatusCode {
    public int code;
    public StatusCode(int code, String message) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
