/*
 * Callback reporting the outcome of an add request, with a new id on success or an error text on
 * failure.
 */
package ir.obvaria.maso.ui.listener;

/**
 * Told when an add request ends: the id of the new row, or the error text.
 */
public interface TaskCompletedAddListener {

    void onSuccess(int id);

    void onFailure(String error);
}
