/*
 * Holds a debtor/creditor ledger report and turns it into a JSON string and back. toJson writes
 * every scalar field and, when users exist, nests them as a JSON array stored as a string value.
 * The String constructor reads the same keys back, sets only the fields whose keys are present,
 * and parses that string into ReportLedgerUserModel rows. A model read from its own toJson output
 * therefore matches the original, with the exceptions noted at the relevant lines.
 */
package ir.obvaria.maso.report.data.model;

import info.bramevik.framework.helper.NHelperString;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportLedgerUserDebtorCreditorModel {
    /**
     * Unlike the other string fields, reportName starts as null. org.json drops a key put with a
     * null value, so a null name is written without the key and read back as null.
     */
    private String reportName;
    private String unit = "";
    private String dateStart = "";
    private String dateEnd = "";
    private String dateReport = "";
    private String storeAddress = "";
    private String storeTitle = "";
    private String storeDesc = "";
    /**
     * usersCount is kept on its own; nothing in this class ties it to the size of users.
     */
    private int usersCount;
    private long sumReceive;
    private long sumPay;
    /**
     * Stays null until setUsers or the parsing constructor assigns a non-empty list.
     */
    private ArrayList<ReportLedgerUserModel> users;

    public ReportLedgerUserDebtorCreditorModel() {
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public String getDateReport() {
        return dateReport;
    }

    public String getDateStart() {
        return dateStart;
    }

    /**
     * Returns the stored list itself, so changes to it show up in the model and in later toJson
     * output.
     */
    public ArrayList<ReportLedgerUserModel> getUsers() {
        return users;
    }

    public String getReportName() {
        return reportName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getStoreDesc() {
        return storeDesc;
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    public long getSumPay() {
        return sumPay;
    }

    public long getSumReceive() {
        return sumReceive;
    }

    public String getUnit() {
        return unit;
    }

    public int getUsersCount() {
        return usersCount;
    }

    public void setDateReport(String dateReport) {
        this.dateReport = dateReport;
    }

    public void setUsers(ArrayList<ReportLedgerUserModel> users) {
        this.users = users;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreDesc(String storeDesc) {
        this.storeDesc = storeDesc;
    }

    public void setStoreTitle(String storeTitle) {
        this.storeTitle = storeTitle;
    }

    public void setSumPay(long sumPay) {
        this.sumPay = sumPay;
    }

    public void setSumReceive(long sumReceive) {
        this.sumReceive = sumReceive;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUsersCount(int usersCount) {
        this.usersCount = usersCount;
    }

    /**
     * Returns an empty string if any top-level put fails; that string makes the parsing
     * constructor leave every field at its default.
     */
    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reportName", getReportName());
            jsonObject.put("unit", getUnit());

            // dateStart and dateEnd have no setters here; they are only filled by the parsing
            // constructor.
            jsonObject.put("dateStart", getDateStart());
            jsonObject.put("dateEnd", getDateEnd());
            jsonObject.put("dateReport", getDateReport());

            jsonObject.put("storeAddress", getStoreAddress());
            jsonObject.put("storeTitle", getStoreTitle());
            jsonObject.put("storeDesc", getStoreDesc());

            jsonObject.put("usersCount", getUsersCount());
            jsonObject.put("sumReceive", getSumReceive());
            jsonObject.put("sumPay", getSumPay());

            // An empty list writes no "users" key, so a round trip turns an empty list into null.
            // A failure inside this block drops only the users key, and the rest of the object is
            // still returned.
            if (getUsers() != null && getUsers().size() > 0) {
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (ReportLedgerUserModel model : getUsers()) {
                        JSONObject jo = new JSONObject();
                        jo.put("row", model.getRow());
                        jo.put("name", model.getName());
                        jo.put("mobile", model.getMobile());
                        jo.put("price", model.getPrice());
                        jo.put("date", model.getDate());
                        jsonArray.put(jo);
                    }
                    // The array is stored as its string form; the constructor depends on this and
                    // parses it again from getString("users").
                    jsonObject.put("users", jsonArray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers get an empty string rather than null on failure.
            return "";
        }
    }

    /**
     * @param jsonStr1 json string in the format written by {@link #toJson()}; "users" holds a JSON array as a string
     */
    public ReportLedgerUserDebtorCreditorModel(String jsonStr1) {
        // An empty string skips parsing entirely, leaving the field defaults: empty strings, null
        // reportName and users, and zero counts and sums.
        if (!"".equals(jsonStr1)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr1);

                // Fields are read in this order. A type mismatch such as a non-numeric
                // "usersCount" throws and stops the rest, while fields already read keep their
                // values.
                if (jsonObject.has("reportName"))
                    reportName = jsonObject.getString("reportName");

                if (jsonObject.has("unit"))
                    unit = jsonObject.getString("unit");

                if (jsonObject.has("dateStart"))
                    dateStart = jsonObject.getString("dateStart");

                if (jsonObject.has("dateEnd"))
                    dateEnd = jsonObject.getString("dateEnd");

                if (jsonObject.has("dateReport"))
                    dateReport = jsonObject.getString("dateReport");

                if (jsonObject.has("storeAddress"))
                    storeAddress = jsonObject.getString("storeAddress");

                if (jsonObject.has("storeTitle"))
                    storeTitle = jsonObject.getString("storeTitle");

                if (jsonObject.has("storeDesc"))
                    storeDesc = jsonObject.getString("storeDesc");

                if (jsonObject.has("usersCount"))
                    usersCount = jsonObject.getInt("usersCount");

                if (jsonObject.has("sumReceive"))
                    sumReceive = jsonObject.getLong("sumReceive");

                if (jsonObject.has("sumPay"))
                    sumPay = jsonObject.getLong("sumPay");

                // The users block has its own catch, so a malformed entry discards the whole user
                // list but keeps the scalar fields read before it.
                if (jsonObject.has("users")) {
                    try {
                        String usersStr = jsonObject.getString("users");
                        if (!NHelperString.isNullOrEmpty(usersStr)) {
                            JSONArray jsonArray = new JSONArray(usersStr);
                            if (jsonArray.length() > 0) {
                                ArrayList<ReportLedgerUserModel> users = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jo = jsonArray.getJSONObject(i);
                                    ReportLedgerUserModel model = new ReportLedgerUserModel();
                                    if (jo.has("row"))
                                        model.setRow(jo.getInt("row"));
                                    if (jo.has("name"))
                                        model.setName(jo.getString("name"));
                                    if (jo.has("mobile"))
                                        model.setMobile(jo.getString("mobile"));
                                    if (jo.has("price"))
                                        model.setPrice(jo.getLong("price"));
                                    if (jo.has("date"))
                                        model.setDate(jo.getString("date"));
                                    users.add(model);
                                }
                                // The list is assigned only after every entry has parsed, so users
                                // is never left half filled.
                                setUsers(users);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
