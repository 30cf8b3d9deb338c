/*
 * A Room entity for the ledgerUsers table, with id as the primary key and each other field stored
 * as one column. String fields default to empty and numeric and boolean fields to zero or false.
 * fillFromModel copies a LedgerUserModel plus a separately supplied ledgerToken into the entity.
 * toJson writes the entity back out as a JSON string.
 */
package ir.obvaria.maso.ledger.data.api.local;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import ir.obvaria.maso.ledger.data.model.LedgerUserModel;

import org.json.JSONException;
import org.json.JSONObject;

@Entity(tableName = "ledgerUsers")
public class LedgerUserModelLocal {
    @PrimaryKey
    private int id = 0;
    private String name = "";
    private String mobile = "";
    /**
     * The desc column name is an SQL keyword, which is why the DAO quotes every column name in its
     * statements.
     */
    @ColumnInfo(name = "desc")
    private String desc = "";
    private String ledgerToken = "";
    private long receive = 0;
    private long pay = 0;
    private String lastDate = "";
    private boolean isFav = false;
    private boolean isArchive = false;
    private boolean isSharing = false;

    private boolean isMasoUser = false;


    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getLastDate() {
        return lastDate;
    }

    public String getLedgerToken() {
        return ledgerToken;
    }

    public String getMobile() {
        return mobile;
    }

    public long getPay() {
        return pay;
    }

    public long getReceive() {
        return receive;
    }

    public String getName() {
        return name;
    }

    public boolean isArchive() {
        return isArchive;
    }

    /**
     * Hashes on id alone, so entities with equal ids land in the same hash bucket regardless of
     * their other fields.
     */
    @Override
    public int hashCode() {
        return Integer.valueOf(id).hashCode();
    }

    public boolean isFav() {
        return isFav;
    }

    public boolean isMasoUser() {
        return isMasoUser;
    }

    public boolean isSharing() {
        return isSharing;
    }

    /**
     * A null model leaves the entity unchanged. The token comes from the argument rather than the
     * model, and the model's date is stored as lastDate.
     */
    public void fillFromModel(LedgerUserModel model, String ledgerToken) {
        if (model == null)
            return;
        setId(model.getId());
        setLedgerToken(ledgerToken);
        setName(model.getName());
        setArchive(model.isArchive());
        setDesc(model.getDesc());
        setMobile(model.getMobile());
        setFav(model.isFav());
        setLastDate(model.getDate());
        setMasoUser(model.isMasoUser());
        setPay(model.getPay());
        setReceive(model.getReceive());
        setSharing(model.isSharing());
    }

    public void setArchive(boolean archive) {
        isArchive = archive;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public void setLedgerToken(String ledgerToken) {
        this.ledgerToken = ledgerToken;
    }

    public void setMasoUser(boolean masoUser) {
        isMasoUser = masoUser;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPay(long pay) {
        this.pay = pay;
    }

    public void setReceive(long receive) {
        this.receive = receive;
    }

    public void setSharing(boolean sharing) {
        isSharing = sharing;
    }

    /**
     * Booleans become 1 or 0, lastDate is written under the key date, and ledgerToken is left out.
     * On a JSONException this returns an empty string instead of throwing.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", getId());
            jsonObject.put("receive", getReceive());
            jsonObject.put("pay", getPay());
            jsonObject.put("name", getName());
            jsonObject.put("mobile", getMobile());
            jsonObject.put("desc", getDesc());
            jsonObject.put("date", getLastDate());
            jsonObject.put("isArchive", isArchive() ? 1 : 0);
            jsonObject.put("isFav", isFav() ? 1 : 0);
            jsonObject.put("isMasoUser", isMasoUser() ? 1 : 0);
            jsonObject.put("isSharing", isSharing() ? 1 : 0);
            return jsonObject.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
            return "";
        }
    }
}
