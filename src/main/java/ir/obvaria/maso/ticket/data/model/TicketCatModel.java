/*
 * Fixed list of seven ticket categories with ids 0 to 6, whose titles are read from string
 * resources.
 */
package ir.obvaria.maso.ticket.data.model;

import android.content.Context;

import ir.obvaria.maso.R;

import java.util.ArrayList;

public class TicketCatModel {
   private int id;
   private String title;

    public TicketCatModel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Rebuilds the whole list on each call and scans it in order, so an id outside 0 to 6 yields
     * null. The cast is needed because getAll returns a raw ArrayList.
     */
    public static TicketCatModel getById(Context context, int id) {
        for (TicketCatModel item : (ArrayList<TicketCatModel>) TicketCatModel.getAll(context)) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }
    /**
     * Creates a new list of fresh objects on every call, so a caller may change it without
     * affecting later calls. Ids follow list order, so the item at index n has id n.
     */
    public static ArrayList getAll(Context context) {
        ArrayList<TicketCatModel> list = new ArrayList<>();
        list.add(new TicketCatModel(0, context.getString(R.string.ticket_cat_1)));
        list.add(new TicketCatModel(1, context.getString(R.string.ticket_cat_2)));
        list.add(new TicketCatModel(2, context.getString(R.string.ticket_cat_3)));
        list.add(new TicketCatModel(3, context.getString(R.string.ticket_cat_4)));
        list.add(new TicketCatModel(4, context.getString(R.string.ticket_cat_5)));
        list.add(new TicketCatModel(5, context.getString(R.string.ticket_cat_6)));
        list.add(new TicketCatModel(6, context.getString(R.string.ticket_cat_7)));
        return list;
    }

}
