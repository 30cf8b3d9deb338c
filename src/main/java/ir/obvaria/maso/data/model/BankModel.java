/*
 * Provides a fixed catalogue of 32 bank entries, each pairing an integer id with a localized name
 * and an icon drawable loaded from app resources. getAll builds the catalogue from the given
 * Context on every call, loading each icon through loadIcon, and findById searches that freshly
 * built list by id. The fields are never reassigned after construction, since only getters are
 * exposed. Callers must pass a Context that can resolve the app's string and drawable resources.
 */
package ir.obvaria.maso.data.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import ir.obvaria.maso.R;

import java.util.ArrayList;

public class BankModel
{
    /**
     * Ids in getAll run from 1 to 32 with no gaps or repeats; findById returns the first match, so
     * it depends on these ids staying unique.
     */
    private int id;
    private String name;
    /**
     * May be null when the drawable could not be loaded, because loadIcon turns a loading failure
     * into null.
     */
    private Drawable icon;

    //-----------------------------------------------------------------------------
    public BankModel(int id, String name, Drawable icon)
    {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    //-----------------------------------------------------------------------------
    private static Drawable loadIcon(Context context, int resID)
    {
        // Any exception from the resource lookup, such as Resources.NotFoundException for a bad
        // id, is caught and returned as a null icon, so one bad drawable never stops the catalogue
        // from being built; callers of getIcon must handle null. The null theme means the drawable
        // is resolved without theme attributes.
        try
        {
            return ResourcesCompat.getDrawable(context.getResources(), resID, null);
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    //-----------------------------------------------------------------------------
    public static BankModel findById(Context context, int id)
    {
        // Each lookup calls getAll, so it rebuilds all 32 entries and loads every icon before
        // scanning; the cast is needed because getAll declares a raw ArrayList. Example: id 17
        // returns the seventeenth entry added, while id 0 or 33 matches nothing.
        for (final BankModel item : (ArrayList<BankModel>) getAll(context))
            if (item.getId() == id) return item;
        // Reached when no entry has the id, so callers must check the result for null.
        return null;
    }

    //-----------------------------------------------------------------------------
    public static ArrayList getAll(Context context)
    {
        // A new list is built on every call, so a caller may modify or reorder it without
        // affecting later calls. Entries are added in id order, so a list index equals the id
        // minus one, for example index 0 holds id 1.
        ArrayList<BankModel> list = new ArrayList<>();

        list.add(new BankModel(1, context.getString(R.string.bank_ansar), loadIcon(context, R.drawable.bank_ansar_pec)));
        list.add(new BankModel(2, context.getString(R.string.bank_dey), loadIcon(context, R.drawable.bank_dey_pec)));
        list.add(new BankModel(3, context.getString(R.string.bank_eghtesad_novin), loadIcon(context, R.drawable.bank_eghtesad_novin_pec)));
        list.add(new BankModel(4, context.getString(R.string.bank_etebarie_tosee), loadIcon(context, R.drawable.bank_etebarie_tosee_pec)));
        list.add(new BankModel(5, context.getString(R.string.bank_gh_mehr), loadIcon(context, R.drawable.bank_gh_mehr)));
        list.add(new BankModel(6, context.getString(R.string.bank_gardeshgari), loadIcon(context, R.drawable.bank_gardeshgari_pec)));
        list.add(new BankModel(7, context.getString(R.string.bank_ghavamin), loadIcon(context, R.drawable.bank_ghavamin_pec)));
        list.add(new BankModel(8, context.getString(R.string.bank_hekmat), loadIcon(context, R.drawable.bank_hekmat_pec)));
        list.add(new BankModel(9, context.getString(R.string.bank_iran_zamin), loadIcon(context, R.drawable.bank_iran_zamin_pec)));
        list.add(new BankModel(10, context.getString(R.string.bank_karafarin), loadIcon(context, R.drawable.bank_karafarin_pec)));
        list.add(new BankModel(11, context.getString(R.string.bank_keshavarzi), loadIcon(context, R.drawable.bank_keshavarzi_pec)));
        list.add(new BankModel(12, context.getString(R.string.bank_kosar), loadIcon(context, R.drawable.bank_kosar_pec)));
        list.add(new BankModel(13, context.getString(R.string.bank_maskan), loadIcon(context, R.drawable.bank_maskan_pec)));
        list.add(new BankModel(14, context.getString(R.string.bank_mehr), loadIcon(context, R.drawable.bank_mehr_pec)));
        list.add(new BankModel(15, context.getString(R.string.bank_melal), loadIcon(context, R.drawable.bank_melal_pec)));
        list.add(new BankModel(16, context.getString(R.string.bank_meli_iran), loadIcon(context, R.drawable.bank_meli_iran_pec)));
        list.add(new BankModel(17, context.getString(R.string.bank_mellat), loadIcon(context, R.drawable.bank_mellat_pec)));
        list.add(new BankModel(18, context.getString(R.string.bank_parsian), loadIcon(context, R.drawable.bank_parsian_pec)));
        list.add(new BankModel(19, context.getString(R.string.bank_pasargad), loadIcon(context, R.drawable.bank_pasargad_pec)));
        list.add(new BankModel(20, context.getString(R.string.bank_post_nabk), loadIcon(context, R.drawable.bank_post_nabk_pec)));
        list.add(new BankModel(21, context.getString(R.string.bank_refah), loadIcon(context, R.drawable.bank_refah_pec)));
        list.add(new BankModel(22, context.getString(R.string.bank_saderat), loadIcon(context, R.drawable.bank_saderat_pec)));
        list.add(new BankModel(23, context.getString(R.string.bank_saman), loadIcon(context, R.drawable.bank_saman_pec)));
        list.add(new BankModel(24, context.getString(R.string.bank_sanaat_o_maadan), loadIcon(context, R.drawable.bank_sanaat_o_maadan_pec)));
        list.add(new BankModel(25, context.getString(R.string.bank_sarmaye), loadIcon(context, R.drawable.bank_sarmaye_pec)));
        list.add(new BankModel(26, context.getString(R.string.bank_sepah), loadIcon(context, R.drawable.bank_sepah_pec)));
        list.add(new BankModel(27, context.getString(R.string.bank_shahr), loadIcon(context, R.drawable.bank_shahr_pec)));
        list.add(new BankModel(28, context.getString(R.string.bank_sina), loadIcon(context, R.drawable.bank_sina_pec)));
        list.add(new BankModel(29, context.getString(R.string.bank_tejarat), loadIcon(context, R.drawable.bank_tejarat_pec)));
        list.add(new BankModel(30, context.getString(R.string.bank_toose_taavon), loadIcon(context, R.drawable.bank_toose_taavon_pec)));
        list.add(new BankModel(31, context.getString(R.string.bank_tosee_saderat), loadIcon(context, R.drawable.bank_tosee_saderat_pec)));
        list.add(new BankModel(32, context.getString(R.string.bank_ayande), loadIcon(context, R.drawable.bank_ayande_pec)));

        return list;
    }

    //-----------------------------------------------------------------------------
    public Drawable getIcon()
    {
        return icon;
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
