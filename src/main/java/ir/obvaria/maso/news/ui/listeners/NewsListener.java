/*
 * Receives the list of loaded news models; failures arrive through the inherited OnFailListener
 * methods.
 */
package ir.obvaria.maso.news.ui.listeners;

import ir.obvaria.maso.news.data.model.NewsModel;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface NewsListener extends AppListener.OnFailListener {

    void onNewsLoaded(ArrayList<NewsModel> item);

}
