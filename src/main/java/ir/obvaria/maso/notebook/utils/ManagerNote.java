/*
 * Keeps notes in memory in one list that addNotes extends and that is read by index. getNotes
 * returns that same list, so changes made through it show up here.
 */
package ir.obvaria.maso.notebook.utils;

import ir.obvaria.maso.notebook.data.model.NoteModel;

import java.util.ArrayList;

public class ManagerNote {
    private ArrayList<NoteModel> notes = new ArrayList<>();

    public void addNotes(ArrayList<NoteModel> _notes) {
        notes.addAll(_notes);
    }

    public void clear() {
        notes.clear();
    }

    public boolean removeNote(int index) {
        // An index at or past the end returns false instead of throwing.
        if(index<getCount()) {
            notes.remove(index);
            return true;
        }

        return false;
    }

    public ArrayList getNotes(){
        return notes;
    }

    public NoteModel getNote(int _position) {
        // Returns null for a position at or past the end.
        return _position<getCount()? notes.get(_position) : null;
    }

    public int getCount(){
        return notes.size();
    }
}
