/*
 * Builds the list of menu entries, each holding an integer id, a localized label and an icon
 * drawable resolved from resources. getItems creates a new list per call in a fixed order that
 * does not follow the ids, and it adds the logout entry depending on the token read from
 * TokenManager at that moment. containsId lets a caller test a built list for an id, for example
 * to see whether logout was included. Icons may be null because loadIcon turns any loading failure
 * into null.
 */
package ir.obvaria.maso.data.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.TokenManager;

import java.util.ArrayList;

public class MenuModel
{
    /**
     * Entries are identified by id rather than by position; getItems uses 1 to 4, 6 to 13, 16 and
     * 18 to 22, so the ids are neither contiguous nor in list order.
     */
    private int id;
    private String name;
    private Drawable icon;

    //-----------------------------------------------------------------------------
    public MenuModel(int id, String name, Drawable icon)
    {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    //-----------------------------------------------------------------------------
    public static boolean containsId(ArrayList<MenuModel> items, int id)
    {
        // Linear scan that returns at the first match; an empty list gives false, and a null list
        // throws a NullPointerException from the for-each loop. Example: on a list from getItems,
        // id 16 is true only if the logout entry was added, and id 5 is false because no entry
        // uses it.
        for (final MenuModel item : items)
            if (item.getId() == id) return true;
        return false;
    }

    //-----------------------------------------------------------------------------
    private static Drawable loadIcon(Context context, int resId)
    {
        // Any exception while resolving the drawable is caught and null is returned, so one bad
        // resource does not stop getItems from building the rest; the null theme means no theme
        // attributes are applied.
        try
        {
            return ResourcesCompat.getDrawable(context.getResources(), resId, null);
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    //-----------------------------------------------------------------------------
    public static ArrayList<MenuModel> getItems(Context context)
    {
        // Insertion order is the order callers receive, so moving a line changes that entry's
        // position. Because the list is rebuilt on each call, the logout check reflects the token
        // at the moment of the call.
        ArrayList<MenuModel> list = new ArrayList<>();

        list.add(new MenuModel(1, context.getString(R.string.subscription_buy), loadIcon(context, R.drawable.ic_lock_open)));
        list.add(new MenuModel(18, context.getString(R.string.balance_buy), loadIcon(context, R.drawable.ic_lock_open)));
        list.add(new MenuModel(22, context.getString(R.string.ledger_manage), loadIcon(context, R.drawable.ic_folder_open)));
        list.add(new MenuModel(10, context.getString(R.string.edit_profile), loadIcon(context, R.drawable.ic_user)));
        list.add(new MenuModel(3, context.getString(R.string.config), loadIcon(context, R.drawable.ic_settings)));
        list.add(new MenuModel(2, context.getString(R.string.transaction_myself), loadIcon(context, R.drawable.ic_shop_dialog_paid)));
        list.add(new MenuModel(20, context.getString(R.string.history_subscription), loadIcon(context, R.drawable.ic_history)));
        list.add(new MenuModel(19, context.getString(R.string.balance_history), loadIcon(context, R.drawable.ic_balance)));
        list.add(new MenuModel(13, context.getString(R.string.manage_bank_cards), loadIcon(context, R.drawable.ic_credit_card)));
        list.add(new MenuModel(21, context.getString(R.string.device_manage), loadIcon(context, R.drawable.ic_devices)));
        list.add(new MenuModel(12, context.getString(R.string.referrer_code), loadIcon(context, R.drawable.ic_gift_grey)));

        // The blank line above only groups the source; these entries go into the same list right
        // after the ones above.
        list.add(new MenuModel(7, context.getString(R.string.help_view_support), loadIcon(context, R.drawable.ic_headset_mic)));
        list.add(new MenuModel(11, context.getString(R.string.help_view_help), loadIcon(context, R.drawable.ic_help)));
        list.add(new MenuModel(6, context.getString(R.string.rating), loadIcon(context, R.drawable.ic_star_grey)));
        list.add(new MenuModel(4, context.getString(R.string.update), loadIcon(context, R.drawable.ic_update)));
        list.add(new MenuModel(9, context.getString(R.string.privicy), loadIcon(context, R.drawable.ic_privacy_tip)));
        list.add(new MenuModel(8, context.getString(R.string.about_us), loadIcon(context, R.drawable.ic_info)));
        // Logout is only offered when a token is stored
        if (!NHelperString.isNullOrEmpty(TokenManager.getInstance(context).getToken()))
            list.add(new MenuModel(16, context.getString(R.string.logout), loadIcon(context, R.drawable.ic_logout)));

        return list;
    }

    //-----------------------------------------------------------------------------
    public Drawable getIcon()
    {
        return this.icon;
    }

    public int getId()
    {
        return this.id;
    }

    public String getName()
    {
        return this.name;
    }
}
