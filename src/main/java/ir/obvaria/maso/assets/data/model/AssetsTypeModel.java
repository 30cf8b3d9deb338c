/*
 * Provides the seven asset categories, ids 1 to 7 with titles from string resources. They are kept
 * both as an ordered list and as a map from id to instance. loadTypes fills both on first use.
 * getTypes returns the list and getType looks up a single id, and each reloads only when its own
 * static field is null.
 */
package ir.obvaria.maso.assets.data.model;

import android.content.Context;

import ir.obvaria.maso.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AssetsTypeModel {
    private static ArrayList types;
    /**
     * Id-to-type lookup filled alongside the list, keyed by boxed int ids.
     */
    private static Map typeMap;
    private int id;
    private String title;

    public AssetsTypeModel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    private static void addType(int id, String title) {
        AssetsTypeModel type = new AssetsTypeModel(id, title);
        types.add(type);
        typeMap.put(id, type);
    }

    /**
     * The id is checked only against the map size, 7. Id 8 returns null from the check, and id 0
     * or a negative id reaches the map, which has no such key and also returns null. Id 3 returns
     * the coin category.
     */
    public static AssetsTypeModel getType(Context context, int id) {
        if (typeMap == null) loadTypes(context);
        if (id <= typeMap.size()) return (AssetsTypeModel) typeMap.get(id);
        else return null;
    }

    public static ArrayList getTypes(Context context) {
        if (types == null) loadTypes(context);
        return types;
    }

    /**
     * Ids are added as 1 to 7 with no gaps, so the map size also equals the largest id, which is
     * the bound getType relies on.
     */
    private static void loadTypes(Context context) {
        types = new ArrayList();
        typeMap = new HashMap();
        addType(1, context.getString(R.string.assets_type_cash));
        addType(2, context.getString(R.string.assets_type_arz));
        addType(3, context.getString(R.string.assets_type_coin));
        addType(4, context.getString(R.string.assets_type_gold));
        addType(5, context.getString(R.string.assets_type_oragh));
        addType(6, context.getString(R.string.assets_type_crypto));
        addType(7, context.getString(R.string.assets_type_others));
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
