/*
 * Stores reminder events and their remind minutes in a local SQLite database and reads event rows
 * back into ReminderModel objects. The constructor takes the database helper from LocalApp, and
 * every data method checks it for null and prints any exception instead of throwing. Callers
 * therefore get empty, default or null results rather than errors. Start times are passed in as
 * milliseconds but stored as seconds: writes divide by 1000 and reads multiply by 1000. close()
 * closes the shared helper, so it belongs after the last read or write.
 */
package ir.obvaria.maso.reminder.data.api.local;

import android.content.Context;
import android.database.Cursor;

import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.data.api.local.LocalApp;
import ir.obvaria.maso.data.api.local.db.CursorUtil;
import ir.obvaria.maso.data.api.local.db.NDataBaseHelper;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.reminder.data.model.ReminderModel;

import java.util.ArrayList;

public class LocalReminder {

    /**
     * Set only by the constructor; it stays null if LocalApp fails, which turns every later call
     * into a no-op.
     */
    private NDataBaseHelper database = null;
    public LocalReminder(Context context) {
        try{
            LocalApp localApi = new LocalApp(context);
            database = localApi.getDbHelper();
            // The helper kept in the field is still used by all later calls after the LocalApp
            // wrapper is closed here.
            localApi.close();
        }catch (Exception e){
            ErrorHandlerRemote.printException(e);
        }
    }

    /**
     * Maps each event row to a ReminderModel by column name. Returns an empty list when the helper
     * or cursor is null or there are no rows. If a row throws part-way, the models read so far are
     * still returned. It never closes the cursor; callers do that.
     */
    private ArrayList readModels(Cursor cursor){
        ArrayList list = new ArrayList<>();
        if(database!=null)
            if(cursor!=null)
                try {
                    if (cursor.getCount() > 0) {

                        while(cursor.moveToNext()) {
                            ReminderModel model = new ReminderModel();

                            model.setId(CursorUtil.readInt(cursor, "id"));
                            model.setTitle(CursorUtil.readString(cursor, "title"));
                            model.setDescription(CursorUtil.readString(cursor, "desc"));
                            // startTime is stored in seconds
                            long temp1 = CursorUtil.readLong(cursor, "startTime");
                            // Multiplies by 1000 to undo the /1000 in insertEvent and updateEvent,
                            // e.g. a stored 90 becomes 90000.
                            model.setStartTime(temp1 * 1000);
                            model.setOccasion(CursorUtil.readInt(cursor, "occasion"));
                            model.setColor(CursorUtil.readInt(cursor, "color"));
                            model.setRule(CursorUtil.readString(cursor, "rrule"));
                            model.setHasRemind(CursorUtil.readInt(cursor, "hasRemind"));

                            list.add(model);
                        }
                    }
                }catch (Exception e){
                    ErrorHandlerRemote.printException(e);
                }
        return list;
    }
    /**
     * Inserts a row under the caller's id with bound parameters. date is truncated to whole
     * seconds by integer division, e.g. 90999 is stored as 90. A null date throws on unboxing,
     * which is caught and printed, so no row is written.
     */
    public void insertEvent(int id, String title, String desc,String rrule,int tag_occasion, int color, Long date, int hasRemind){
        if(database!=null) {
            try {
                database.getDatabase().execSQL("INSERT INTO  event(id,title,desc ,occasion, startTime , color ,rrule , hasRemind)" +
                        " VALUES(?,?,?,?,?,?,?,?)",
                        new Object[]{id, title, desc, tag_occasion, date/1000, color, rrule, hasRemind});
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }

    /**
     * Links one minute offset to an event id. getRemindMinutes groups by minute, so a value
     * inserted twice for the same event comes back once.
     */
    public void insertRemind(int remind_id,int minute){
        if(database!=null) {
            try {
                database.getDatabase().execSQL("INSERT INTO  remind(event_id,minute) " +
                    " VALUES('" + remind_id + "','" + minute + "' )");
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }

    public void close() {
        if(database!=null) {
            database.close();
        }
    }

    /**
     * Rewrites every column of the row whose id matches; a missing id changes nothing and reports
     * nothing. date is converted and null is handled as in insertEvent.
     */
    public void updateEvent(int id, String title, String desc, String rrule, int tag, int color,Long date, int hasRemind) {
        if(database!=null) {
            try {
                database.getDatabase().execSQL("UPDATE event SET title=?, desc=?, occasion=?," +
                        " startTime=?, color=?,rrule=?," +
                        " hasRemind=?  where id=?",
                        new Object[]{title, desc, tag, date/1000, color, rrule, hasRemind, id});
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }

    /**
     * Unlike the other readers, this returns null both when the helper is missing and when the
     * query fails, so callers must check for null before using the list.
     */
    public ArrayList getEvents(){
        ArrayList list = null;
        if(database!=null) {
            try {
                Cursor cursor = database.getDatabase().rawQuery("SELECT * FROM event  order by id desc", null);
                list = readModels(cursor);
                cursor.close();
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
                list = null;
            }
        }
        return list;
    }
    /**
     * Always returns a model, even when no row matches or the helper is missing, so absence shows
     * up as default field values rather than null. Only the first matching row is read.
     */
    public ReminderModel getEvent(int id){
        ReminderModel model=new ReminderModel();
        if(database!=null) {
            try {
                Cursor cursor = database.getDatabase().rawQuery("SELECT * FROM event  WHERE id='" +id+"'",null);
                // A fresh cursor sits before the first row, so one moveToNext lands on it.
                if(cursor.getCount()>0){
                    cursor.moveToNext();
                    model.setId(CursorUtil.readInt(cursor, "id"));
                    model.setTitle(CursorUtil.readString(cursor, "title"));
                    model.setDescription(CursorUtil.readString(cursor, "desc"));
                    long temp1 = CursorUtil.readLong(cursor, "startTime");
                    model.setStartTime(temp1 * 1000);
                    model.setOccasion(CursorUtil.readInt(cursor, "occasion"));
                    model.setColor(CursorUtil.readInt(cursor, "color"));
                    model.setRule(CursorUtil.readString(cursor, "rrule"));
                    model.setHasRemind(CursorUtil.readInt(cursor, "hasRemind"));
                }
                cursor.close();
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
        return model;
    }
    /**
     * The SQL only orders the rows; the filtering happens in Java through isUpcoming(). With true
     * it returns upcoming events, earliest first. With false it returns the rest, latest first.
     * For example, start times 10, 20 and 30 with only 30 upcoming give [30] for true and [20, 10]
     * for false.
     */
    public ArrayList getSortedEvents( boolean ascending){
        ArrayList list =new ArrayList<>();
        if(database!=null) {
            try {
                String str ="SELECT * FROM event  order by ";
                if(ascending)
                    str+=" startTime asc";
                else
                    str+=" startTime desc";

                Cursor cursor = database.getDatabase().rawQuery(str, null);
                ArrayList mArrayList = readModels(cursor);
                for(ReminderModel model:(ArrayList<ReminderModel>)mArrayList){
                    boolean upComing=model.isUpcoming();
                    if(!ascending&&!upComing)
                        list.add(model);
                    else if(ascending&&upComing)
                        list.add(model);
                }
                cursor.close();
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
        return list;
    }
    /**
     * Returns the event's minutes as Integers in ascending order with duplicates collapsed by
     * group by, e.g. stored 10, 5, 10 gives [5, 10]. The list is empty when there are no rows, on
     * failure, or when the helper is missing.
     */
    public ArrayList getRemindMinutes(int event_id){
        ArrayList list = new ArrayList();
        if(database!=null) {
            try {
                Cursor cursor = database.getDatabase().rawQuery("SELECT * FROM remind  WHERE event_id='" + event_id +
                        "' group by minute order by minute asc ", null);
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        int minute = CursorUtil.readInt(cursor, "minute");
                        list.add(minute);
                    }
                }
                cursor.close();
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
        return list;
    }
    /**
     * Clears only the event table; remind rows remain until deleteAllReminds runs.
     */
    public void deleteAllEvents() {
        if(database!=null) {
            try {
                database.getDatabase().execSQL("DELETE FROM event ");
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }
    public void deleteAllReminds() {
        if(database!=null) {
            try {
                database.getDatabase().execSQL("DELETE FROM remind ");
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }

    /**
     * Removes just the event row; its remind rows need a separate deleteRemind call with the same
     * id.
     */
    public void deleteEvent(int event_id){
        if(database!=null) {
            try {
                NLog.print("DELETE FROM event WHERE id='" +event_id+"' ");
                database.getDatabase().execSQL("DELETE FROM event WHERE id='" +event_id+"' ");
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }
    public void deleteRemind(int eventId){
        if(database!=null) {
            try {
                NLog.print("DELETE FROM remind WHERE event_id='" +eventId+"' ");
                database.getDatabase().execSQL("DELETE FROM remind WHERE event_id='" +eventId+"' ");
            } catch (Exception e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }
}
