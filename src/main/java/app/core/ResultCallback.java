/*
 * Callback contract with four notifications: a message, a status, a detailed status and a flag.
 */
package app.core;

public interface ResultCallback {
    void onMessage(AdMessage message);

    void onStatus(boolean error, int code, String message);

    void onStatusDetail(boolean error, int code, String message, String extra);

    void onFlag(boolean flag, int code);
}
