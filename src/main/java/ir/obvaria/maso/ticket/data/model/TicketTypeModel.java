/*
 * Ticket types with ids 0 to 4 and titles from string resources. They are built once on first use
 * and then kept in two static collections: a list in insertion order and a map from id to type.
 */
package ir.obvaria.maso.ticket.data.model;

import android.content.Context;

import ir.obvaria.maso.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TicketTypeModel {
   private static ArrayList types;
   private static Map typesById;
   private final int id;
   private final String title;

    public TicketTypeModel(int id, String title) {
        this.id = id;
        this.title = title;
    }




    /**
     * Keeps the list and the map in step, so initTypes must create both before calling this.
     */
    private static void addType(int id, String title) {
        TicketTypeModel type = new TicketTypeModel(id,title);
        types.add(type);
        typesById.put(id,type);
    }

    public String getTitle() {
        return title;
    }

    public static TicketTypeModel getById(Context context, int id) {
        // The first call to getById or getAll fills both caches with the Context it is given, and
        // later calls reuse those titles even when passed another Context. An unknown id returns
        // null.
        if (typesById == null) initTypes(context);
        return (TicketTypeModel) typesById.get(id);
    }

    public static ArrayList getAll(Context context) {
        if (types == null) initTypes(context);
        return types;
    }
    private static void initTypes(Context context) {
        types = new ArrayList();
        typesById = new HashMap();
        addType(0, context.getString(R.string.ticket_type_1));
        addType(1, context.getString(R.string.ticket_type_2));
        addType(2, context.getString(R.string.ticket_type_3));
        addType(3, context.getString(R.string.ticket_type_4));
        addType(4, context.getString(R.string.ticket_type_5));
    }

}
