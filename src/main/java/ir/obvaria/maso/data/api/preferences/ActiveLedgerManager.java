/*
 * Stores which ledger is active: its token, title and unit, each under its own preference key.
 * There are getters for those plus a phone key. Every getter returns "" when its key is unset.
 */
package ir.obvaria.maso.data.api.preferences;

import android.content.Context;

import info.bramevik.framework.helper.NHelperPreference;

import ir.obvaria.maso.ledger.data.model.LedgerModel;

public class ActiveLedgerManager {
    
    private static ActiveLedgerManager instance;
    
    private Context context;
    private final String ledgerKey = "ActiveLedger";
    private final String titleKey = "ActiveLedgerTitle";
    private final String unitKey = "ActiveLedgerUnit";
    private final String phoneKey = "ActiveLedgerPhone";
    private final String emptyValue = "";
    
    private ActiveLedgerManager(Context context) {
        this.context = context;
    }
    
    /**
     * Lazily creates a single shared instance that keeps the first caller's context.
     */
    public static synchronized ActiveLedgerManager getInstance(Context context) {
        if (instance == null) {
            instance = new ActiveLedgerManager(context);
        }
        return instance;
    }
    
    /**
     * Removes the ledger token, title and unit together; the phone key is left in place.
     */
    public void clearActiveLedger() {
        clearLedger();
        clearTitle();
        clearUnit();
    }
    
    public void clearTitle() {
        NHelperPreference.remove(context, titleKey);
    }
    
    public void clearLedger() {
        NHelperPreference.remove(context, ledgerKey);
    }
    
    public void clearUnit() {
        NHelperPreference.remove(context, unitKey);
    }
    
    public String getTitle() {
        return NHelperPreference.getString(context, titleKey, emptyValue);
    }
    
    public String getLedger() {
        return NHelperPreference.getString(context, ledgerKey, emptyValue);
    }
    
    public String getUnit() {
        return NHelperPreference.getString(context, unitKey, emptyValue);
    }
    
    public String getPhone() {
        return NHelperPreference.getString(context, phoneKey, emptyValue);
    }
    
    /**
     * A null model is ignored. Otherwise the model's token is stored as the ledger value,
     * alongside its title and unit.
     */
    public void saveLedger(LedgerModel model) {
        if (model == null) return;
        NHelperPreference.putString(context, ledgerKey, model.getToken());
        NHelperPreference.putString(context, titleKey, model.getTitle());
        NHelperPreference.putString(context, unitKey, model.getUnit());
    }
    
    public void setTitle(String title) {
        NHelperPreference.putString(context, titleKey, title);
    }
    
    public void setUnit(String unit) {
        NHelperPreference.putString(context, unitKey, unit);
    }
}
