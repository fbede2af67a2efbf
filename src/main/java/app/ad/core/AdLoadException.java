/*
 * Unchecked exception that carries an ad SDK's error message to AdListener.onError.
 */
package app.ad.core;

public final class AdLoadException extends RuntimeException {
    public AdLoadException(String message) {
        super(message);
    }
}
