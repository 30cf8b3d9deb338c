/*
 * Carries a per-customer statement: a report name, start, end and report dates, store details, the
 * customer's name and mobile, a transaction count, receive and pay totals, and a list of
 * LedgerUserReportTransectionModel rows. The String constructor reads each key only when present
 * and parses the rows from a JSON array stored as text under "transections". toJson writes the
 * same keys and the rows in the same text form, so its output can be passed back in. The count and
 * the totals are stored as given and are not computed from the rows.
 */
package ir.obvaria.maso.ledger.data.model;

import info.bramevik.framework.helper.NHelperString;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LedgerUserReportInfoModel {
    /**
     * Unlike the other strings it has no "" initialiser, so it is null unless parsed or set. When
     * it is null, toJson leaves its key out, because put drops a null value.
     */
    private String reportName;
    private String dateStart = "";
    private String dateEnd = "";
    private String dateReport = "";
    private String storeAddress = "";
    private String storeTitle = "";
    private String storeDesc = "";
    private String customerName = "";
    private String customerMobile = "";
    private int transectionCount;
    private long sumReceive;
    private long sumPay;
    /**
     * Read back through a typed getter. toJson casts each element to
     * LedgerUserReportTransectionModel, so the list must hold only that type. Stays null when no
     * non-empty row array was parsed.
     */
    private ArrayList transections;


    public LedgerUserReportInfoModel() {
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getCustomerName() {
        return customerName;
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

    public int getTransectionCount() {
        return transectionCount;
    }

    public ArrayList<LedgerUserReportTransectionModel> getTransections() {
        return transections;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateReport(String dateReport) {
        this.dateReport = dateReport;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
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

    public void setTransectionCount(int transectionCount) {
        this.transectionCount = transectionCount;
    }

    public void setTransections(ArrayList transections) {
        this.transections = transections;
    }

    /**
     * An empty src skips parsing. Any other string goes to the JSONObject constructor; if that
     * fails, the catch below leaves all defaults. Scalar keys are read in order with has/get
     * pairs, so a get that throws, such as on a text "sumPay", ends the parse there and the rows
     * are never read.
     */
    public LedgerUserReportInfoModel(String src) {
        if (!"".equals(src)) {
            try {
                JSONObject jsonObject = new JSONObject(src);
                if (jsonObject.has("reportName"))
                    reportName = jsonObject.getString("reportName");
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
                if (jsonObject.has("customerName"))
                    customerName = jsonObject.getString("customerName");
                if (jsonObject.has("customerMobile"))
                    customerMobile = jsonObject.getString("customerMobile");
                if (jsonObject.has("transectionCount"))
                    transectionCount = jsonObject.getInt("transectionCount");
                if (jsonObject.has("sumReceive"))
                    sumReceive = jsonObject.getLong("sumReceive");
                if (jsonObject.has("sumPay"))
                    sumPay = jsonObject.getLong("sumPay");
                // The rows have their own try, so a bad array keeps the scalar fields read above.
                // The list is assigned only after the loop, so a failure on any row leaves
                // transections null.
                if (jsonObject.has("transections")) {
                    try {
                        String jArray = jsonObject.getString("transections");
                        if (!NHelperString.isNullOrEmpty(jArray)) {
                            JSONArray jsonArray = new JSONArray(jArray);
                            // An empty array leaves transections null rather than setting an empty
                            // list.
                            if (jsonArray.length() > 0) {
                                ArrayList list = new ArrayList();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject row = jsonArray.getJSONObject(i);
                                    // Every row key is optional; an absent key leaves that field
                                    // of the row at null or 0.
                                    LedgerUserReportTransectionModel reportRow = new LedgerUserReportTransectionModel();

                                    if (row.has("row"))
                                        reportRow.setRow(row.getInt("row"));
                                    if (row.has("date"))
                                        reportRow.setDate(row.getString("date"));
                                    if (row.has("desc"))
                                        reportRow.setDesc(row.getString("desc"));
                                    if (row.has("receive"))
                                        reportRow.setReceive(row.getLong("receive"));
                                    if (row.has("pay"))
                                        reportRow.setPay(row.getLong("pay"));
                                    if (row.has("remain"))
                                        reportRow.setRemain(row.getLong("remain"));
                                    list.add(reportRow);
                                }
                                transections = list;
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

    public String toJson() {
        String result = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reportName", getReportName());
            jsonObject.put("dateStart", getDateStart());
            jsonObject.put("dateEnd", getDateEnd());
            jsonObject.put("dateReport", getDateReport());
            jsonObject.put("storeAddress", getStoreAddress());
            jsonObject.put("storeTitle", getStoreTitle());
            jsonObject.put("storeDesc", getStoreDesc());
            jsonObject.put("customerName", getCustomerName());
            jsonObject.put("customerMobile", getCustomerMobile());
            jsonObject.put("transectionCount", getTransectionCount());
            jsonObject.put("sumReceive", getSumReceive());
            jsonObject.put("sumPay", getSumPay());
            // Rows are written only when the list is non-null and non-empty, so an empty list is
            // not stored and reads back as null.
            if (getTransections() != null)
                if (getTransections().size() > 0)
                    try {
                        JSONArray jsonArray = new JSONArray();
                        for (Object obj : getTransections()) {
                            LedgerUserReportTransectionModel reportRow = (LedgerUserReportTransectionModel) obj;
                            JSONObject row = new JSONObject();
                            row.put("row", reportRow.getRow());
                            row.put("date", reportRow.getDate());
                            row.put("desc", reportRow.getDesc());
                            row.put("receive", reportRow.getReceive());
                            row.put("pay", reportRow.getPay());
                            row.put("remain", reportRow.getRemain());
                            jsonArray.put(row);
                        }
                        // Written as text rather than as a nested array, which matches getString
                        // in the constructor. Example: one row with row 1 and receive 500 becomes
                        // the text of a one-element array. The constructor turns that back into a
                        // single row with the same values.
                        jsonObject.put("transections", jsonArray.toString());
                    } catch (JSONException e) {
                        // A failure in the rows drops only the rows; the scalar keys are still
                        // returned.
                        e.printStackTrace();
                    }


            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Empty when a scalar put fails.
        return result;
    }

}
