/*
 * One-method callback with no arguments or result, used to signal a connection event to a
 * listener.
 */
package ir.obvaria.maso.util.communication;

public interface OnConnectListener {
    void onConnect();
}
