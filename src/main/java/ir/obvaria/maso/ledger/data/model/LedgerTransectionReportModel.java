/*
 * Holds one report: a name, a description, a date, pay and receive totals, and a list of
 * LedgerTransectionReportRowModel rows. The String constructor reads the scalar fields with opt
 * lookups and expects the rows as a JSON array held in the text under "transections". toJson
 * writes the same keys, including "sumRecive" for the receive total, so its output parses back.
 * The rows are kept in an untyped ArrayList and cast to the row type when written.
 */
package ir.obvaria.maso.ledger.data.model;

import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LedgerTransectionReportModel {

    private String reportName;
    private String reportDesc;
    private String dateReport = "";
    private long sumPay;
    private long sumReceive;
    /**
     * Null until a non-empty row array is parsed or a list is set; an empty array leaves it null.
     */
    private ArrayList transections;

    public LedgerTransectionReportModel() {
    }

    public String getDateReport() {
        return dateReport;
    }

    public String getReportDesc() {
        return reportDesc;
    }

    public String getReportName() {
        return reportName;
    }

    public long getSumPay() {
        return sumPay;
    }

    public long getSumReceive() {
        return sumReceive;
    }

    public ArrayList<LedgerTransectionReportRowModel> getTransections() {
        return transections;
    }

    public void setDateReport(String dateReport) {
        this.dateReport = dateReport;
    }

    public void setReportDesc(String reportDesc) {
        this.reportDesc = reportDesc;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setSumPay(long sumPay) {
        this.sumPay = sumPay;
    }

    public void setSumReceive(long sumReceive) {
        this.sumReceive = sumReceive;
    }

    /**
     * toJson casts every element to LedgerTransectionReportRowModel, so the list must hold only
     * that type.
     */
    public void setTransections(ArrayList transections) {
        this.transections = transections;
    }

    public LedgerTransectionReportModel(String src) {
        if (src != null && !src.isEmpty())
            try {
                JSONObject jsonObject = new JSONObject(src);
                reportName = jsonObject.optString("reportName", "");
                reportDesc = jsonObject.optString("reportDesc", "");
                dateReport = jsonObject.optString("dateReport", "");
                sumPay = jsonObject.optLong("sumPay", 0);
                // Reads the key "sumRecive", the same spelling toJson writes.
                sumReceive = jsonObject.optLong("sumRecive", 0);
                String json = jsonObject.optString("transections", "");
                if (!NHelperString.isNullOrEmpty(json)) {
                    try {
                        // Rows are collected in a local list that is assigned only after the loop.
                        // If any entry is not an object, getJSONObject throws and transections
                        // stays null instead of being partly filled.
                        JSONArray jsonArray = new JSONArray(json);
                        if (jsonArray.length() > 0) {
                            ArrayList list = new ArrayList();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject row = jsonArray.getJSONObject(i);
                                LedgerTransectionReportRowModel reportRow = new LedgerTransectionReportRowModel();
                                reportRow.setRow(row.optInt("row", 0));
                                reportRow.setCustomer(row.optString("customer", ""));
                                reportRow.setPrice(row.optLong("price", 0));
                                // The date is an int here, unlike the text dates in the other
                                // models; a missing key gives 0.
                                reportRow.setDateStart(row.optInt("dateStart", 0));
                                // A row's own constructor sets paid to true, but here a missing
                                // "isPaied" gives 0 and so false; only the value 1 gives true.
                                reportRow.setPaid((row.optInt("isPaied", 0) == 1));
                                list.add(reportRow);
                            }
                            setTransections(list);
                        }
                    } catch (JSONException e) {
                        // Row-array failures are caught on their own, so the scalar fields already
                        // read stay set.
                        ErrorHandlerRemote.printException(e);
                    }
                }
            } catch (JSONException e) {
                ErrorHandlerRemote.printException(e);
            }
    }

    public String toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reportName", getReportName());
            jsonObject.put("reportDesc", getReportDesc());
            jsonObject.put("dateReport", getDateReport());
            jsonObject.put("sumPay", getSumPay());
            jsonObject.put("sumRecive", getSumReceive());
            // A null or empty list writes no "transections" key, so a round trip turns an empty
            // list into null.
            if (getTransections() != null && !getTransections().isEmpty()) {
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (Object transection : getTransections()) {
                        LedgerTransectionReportRowModel reportRow = (LedgerTransectionReportRowModel) transection;
                        JSONObject row = new JSONObject();
                        row.put("row", reportRow.getRow());
                        row.put("customer", reportRow.getCustomer());
                        row.put("price", reportRow.getPrice());
                        row.put("dateStart", reportRow.getDateStart());
                        row.put("isPaied", reportRow.isPaid() ? 1 : 0);
                        jsonArray.put(row);
                    }
                    // Stored as the array's text, which matches the optString read in the
                    // constructor.
                    jsonObject.put("transections", jsonArray.toString());
                } catch (JSONException e) {
                    ErrorHandlerRemote.printException(e);
                }
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            ErrorHandlerRemote.printException(e);
        }
        // Reached only when an outer put fails; a failure inside the rows still returns the
        // object, just without rows.
        return "";
    }
}
