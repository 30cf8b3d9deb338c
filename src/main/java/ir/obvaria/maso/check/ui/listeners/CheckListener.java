/*
 * Callback contract for a request for checks; an implementer must also provide the fail method it
 * inherits from AppListener.OnFailListener.
 */
package ir.obvaria.maso.check.ui.listeners;

import ir.obvaria.maso.check.data.model.CheckModel;
import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

/**
 * Receives a page of checks, or null when the server sent none; failures go through the inherited
 * fail callback.
 */
public interface CheckListener extends AppListener.OnFailListener {
    void onChecked(ArrayList<CheckModel> checks);
}
