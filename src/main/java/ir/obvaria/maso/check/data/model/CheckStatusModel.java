/*
 * Defines the fixed set of check statuses, each an integer id with a localized label and a color
 * state list. createAll builds a new list of five entries from the Context's resources on every
 * call. findById scans that list, so each lookup reloads the strings and colors.
 */
package ir.obvaria.maso.check.data.model;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import ir.obvaria.maso.R;

import java.util.ArrayList;

public class CheckStatusModel
{
  /**
   * The id is the value matched by findById against a check's status number.
   */
  private int id;
  private String label;
  private ColorStateList color;

  public CheckStatusModel(int id, String label, ColorStateList color)
  {
    this.id = id;
    this.label = label;
    this.color = color;
  }

  public int getId()
  {
    return id;
  }

  public String getLabel()
  {
    return label;
  }

  public ColorStateList getColor()
  {
    return color;
  }

  /**
   * Ids run from 1 to 5. Ids 1 and 2 share grey, 3 is green, and 4 and 5 share red.
   */
  public static ArrayList createAll(Context context)
  {
    ArrayList<CheckStatusModel> list = new ArrayList<>();
    list.add(new CheckStatusModel(1, context.getString(R.string.check_status_during), ContextCompat.getColorStateList(context, R.color.md_grey_50)));
    list.add(new CheckStatusModel(2, context.getString(R.string.check_status_cleared), ContextCompat.getColorStateList(context, R.color.md_grey_50)));
    list.add(new CheckStatusModel(3, context.getString(R.string.check_status_passed), ContextCompat.getColorStateList(context, R.color.md_green_100)));
    list.add(new CheckStatusModel(4, context.getString(R.string.check_status_returned), ContextCompat.getColorStateList(context, R.color.md_red_100)));
    list.add(new CheckStatusModel(5, context.getString(R.string.check_status_mostarad), ContextCompat.getColorStateList(context, R.color.md_red_100)));
    return list;
  }

  /**
   * Returns null for any id outside 1 to 5, for example 0, so callers must check the result before
   * using it.
   */
  public static CheckStatusModel findById(Context context, int checkStatus)
  {
    ArrayList<CheckStatusModel> list = createAll(context);
    for (CheckStatusModel row : list)
    {
      if (row.getId() == checkStatus)
        return row;
    }
    return null;
  }
}
