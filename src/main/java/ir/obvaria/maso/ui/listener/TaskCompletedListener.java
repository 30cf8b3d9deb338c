/*
 * Two-way callback: onSuccess carries the result text, onError the error text.
 */
package ir.obvaria.maso.ui.listener;

/**
 * Told when a request ends with its result text, or its error text.
 */
public interface TaskCompletedListener {

    void onSuccess(String result);

    void onError(String error);
}
