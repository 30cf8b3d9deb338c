/*
 * Builds the fixed set of reminder categories, pairing ids 0 through 6 with titles read from the
 * app's string resources through the given Context. getAll creates a fresh list on every call, and
 * findById rebuilds that list and scans it, so a lookup always returns titles in the current
 * resource locale.
 */
package ir.obvaria.maso.reminder.data.model;

import android.content.Context;

import ir.obvaria.maso.R;

import java.util.ArrayList;

public class ReminderCategoryModel
{
    private int categoryId;
    private String title;

    public ReminderCategoryModel(int categoryId, String title)
    {
        this.categoryId = categoryId;
        this.title = title;
    }

    /**
     * Returns a raw ArrayList in which each id equals its index, so id 3 sits at index 3.
     */
    public static ArrayList getAll(Context context)
    {
        ArrayList<ReminderCategoryModel> list = new ArrayList();

        list.add(new ReminderCategoryModel(0, context.getString(R.string.reminder_cat_debt)));
        list.add(new ReminderCategoryModel(1, context.getString(R.string.reminder_cat_installment)));
        list.add(new ReminderCategoryModel(2, context.getString(R.string.reminder_cat_check)));
        list.add(new ReminderCategoryModel(3, context.getString(R.string.reminder_cat_birthday)));
        list.add(new ReminderCategoryModel(4, context.getString(R.string.reminder_cat_anniversary)));
        list.add(new ReminderCategoryModel(5, context.getString(R.string.reminder_cat_medicine)));
        list.add(new ReminderCategoryModel(6, context.getString(R.string.reminder_cat_other)));

        return list;
    }

    public static ReminderCategoryModel findById(Context context, int categoryId)
    {
        ArrayList<ReminderCategoryModel> list = getAll(context);

        for (ReminderCategoryModel file : list)
        {
            if (file.getCategoryId() == categoryId)
                return file;
        }

        // Reached for any id outside 0 to 6, so callers must handle null.
        return null;
    }

    public int getCategoryId()
    {
        return categoryId;
    }

    public String getTitle()
    {
        return title;
    }
}
