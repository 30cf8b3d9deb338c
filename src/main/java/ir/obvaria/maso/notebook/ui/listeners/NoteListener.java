/*
 * Callback for note loading: it receives the loaded list, or an error through the inherited
 * OnFailListener.
 */
package ir.obvaria.maso.notebook.ui.listeners;

import ir.obvaria.maso.ui.listener.AppListener;

import java.util.ArrayList;

public interface NoteListener extends AppListener.OnFailListener {
    void onNotesLoaded(ArrayList _notes);
}
