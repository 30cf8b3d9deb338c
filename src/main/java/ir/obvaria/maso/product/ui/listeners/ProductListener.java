/*
 * Callback for product loading that hands over the received list; failures come through
 * AppListener.OnFailListener.
 */
package ir.obvaria.maso.product.ui.listeners;

import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface ProductListener extends AppListener.OnFailListener {

    void onProductsReceived(ArrayList list);
}
