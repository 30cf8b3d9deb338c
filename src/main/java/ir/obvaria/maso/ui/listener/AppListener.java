/*
 * Groups the small callback interfaces used for remote failures, row clicks, long clicks, icon
 * clicks and delete clicks, so callers can implement each one with a lambda.
 */
package ir.obvaria.maso.ui.listener;

import android.view.View;

/**
 * Listener interfaces shared by screens, adapters and the remote classes.
 */
public interface AppListener {

    /**
     * The failure half of every remote listener: the error text to show.
     */
    interface OnFailListener {
        void onError(String error);
    }

    /**
     * A row was clicked, by position.
     */
    interface OnClickListener {
        void onItemClick(int position);
    }

    /**
     * A row was clicked, with its view and position.
     */
    interface OnSingleClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * A row was long-pressed, with its view and position.
     */
    interface OnLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * A toolbar or state-view icon was clicked.
     */
    interface OnIconClickListener {
        void onIconClick();
    }

    /**
     * The delete control of a row was clicked, by position.
     */
    interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }
}
