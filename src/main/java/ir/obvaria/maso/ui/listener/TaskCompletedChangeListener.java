/*
 * Two-way callback: onCompleted carries nothing, onError carries the error text.
 */
package ir.obvaria.maso.ui.listener;

/**
 * Told when an edit or delete request ends, or its error text.
 */
public interface TaskCompletedChangeListener {

    void onCompleted();

    void onError(String error);
}
