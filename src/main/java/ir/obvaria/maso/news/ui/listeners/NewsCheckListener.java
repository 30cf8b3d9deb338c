/*
 * Receives a count from a check, with failures arriving through OnFailListener.
 */
package ir.obvaria.maso.news.ui.listeners;

import ir.obvaria.maso.ui.listener.AppListener;

public interface NewsCheckListener extends AppListener.OnFailListener {

    void onCheckResult(int count);

}
