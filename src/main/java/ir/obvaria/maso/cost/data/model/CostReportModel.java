/*
 * Carries a whole saved report: name, description, date range, report date, income and cost sums
 * and a list of CostTransectionReportModel rows. toJson flattens it into one JSON object, storing
 * the rows as a JSON array serialized to a string under the transections key, and the String
 * constructor reverses that by parsing the string back into a fresh list. Both directions use the
 * same per-row key names, so a report can be stored as text and rebuilt.
 */
package ir.obvaria.maso.cost.data.model;

import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CostReportModel {
    private String reportName;
    private String reportDesc;
    private String dateStart = "";
    private String dateEnd = "";
    private String dateReport = "";
    private long sumIncome;
    private long sumCost;

    /**
     * Returns the raw list through an unchecked generic view; it is null until set, or until the
     * String constructor finds at least one row.
     */
    public ArrayList<CostTransectionReportModel> getTransections() {
        return transections;
    }

    /**
     * Raw ArrayList; toJson casts its elements to CostTransectionReportModel, so anything else
     * stored through setTransections throws ClassCastException during serialization.
     */
    private ArrayList transections;

    public CostReportModel() {}

    public String getDateEnd() {
        return this.dateEnd;
    }

    public String getDateReport() {
        return this.dateReport;
    }

    public String getDateStart() {
        return this.dateStart;
    }

    public String getReportDesc() {
        return this.reportDesc;
    }

    public String getReportName() {
        return this.reportName;
    }

    public long getSumCost() {
        return this.sumCost;
    }

    public long getSumIncome() {
        return this.sumIncome;
    }

    public void setDateReport(final String dateReport) {
        this.dateReport = dateReport;
    }

    public void setReportDesc(final String reportDesc) {
        this.reportDesc = reportDesc;
    }

    public void setReportName(final String reportName) {
        this.reportName = reportName;
    }

    public void setSumCost(final long sumCost) {
        this.sumCost = sumCost;
    }

    public void setSumIncome(final long sumIncome) {
        this.sumIncome = sumIncome;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up in the next
     * toJson.
     */
    public void setTransections(final ArrayList items) {
        this.transections = items;
    }

    public String toJson() {
        final JSONObject jsonParent = new JSONObject();

        try {
            jsonParent.put("reportName", this.getReportName());
            jsonParent.put("reportDesc", this.getReportDesc());
            jsonParent.put("dateStart", this.getDateStart());
            jsonParent.put("dateEnd", this.getDateEnd());
            jsonParent.put("dateReport", this.getDateReport());
            jsonParent.put("sumIncome", this.getSumIncome());
            jsonParent.put("sumCost", this.getSumCost());
            // A null or empty list writes no transections key at all, and the String constructor
            // then leaves the list null.
            if (this.getTransections() != null && !this.getTransections().isEmpty()) {
                try {
                    JSONArray jsonArrayChild = new JSONArray();
                    for (final CostTransectionReportModel c : (ArrayList<CostTransectionReportModel>)this.getTransections()) {
                        JSONObject jsonChild = new JSONObject();
                        jsonChild.put("row", c.getRow());
                        jsonChild.put("desc", c.getDesc());
                        jsonChild.put("cat", c.getCat());
                        jsonChild.put("price", c.getPrice());
                        jsonChild.put("dateStart", c.getDateStart());
                        // Stored as 1 or 0; the constructor reads a missing isCost as 1, so that
                        // row comes back true.
                        jsonChild.put("isCost", c.isCost() ? 1 : 0);

                        jsonArrayChild.put(jsonChild);
                    }

                    // The array is put as its string form rather than as a nested array, which is
                    // why the constructor parses it in a second JSONArray step.
                    jsonParent.put("transections", jsonArrayChild.toString());
                } catch (JSONException e) {
                    // A failure while building rows is logged and the report is still returned,
                    // just without the transections key, since the put above is never reached.
                    ErrorHandlerRemote.printException(e);
                }
            }

            return jsonParent.toString();
        } catch (JSONException e) {
            ErrorHandlerRemote.printException(e);
            // An empty string signals that the top-level fields could not be written.
            return "";
        }

    }

    /**
     * A null or empty string leaves all fields at their defaults, with reportName and reportDesc
     * null; every key read below has an explicit fallback, so absent keys give empty strings or 0.
     */
    public CostReportModel(final String jsonString) {
        if (jsonString != null && !jsonString.isEmpty()) {
            try {
                final JSONObject jsonParent = new JSONObject(jsonString);

                this.reportName = jsonParent.optString("reportName", "");
                this.reportDesc = jsonParent.optString("reportDesc", "");
                this.dateStart = jsonParent.optString("dateStart", "");
                this.dateEnd = jsonParent.optString("dateEnd", "");
                this.dateReport = jsonParent.optString("dateReport", "");
                this.sumIncome = jsonParent.optLong("sumIncome", 0);
                this.sumCost = jsonParent.optLong("sumCost", 0);

                // Transactions are stored as a nested JSON array string
                String dt = jsonParent.optString("transections", "");
                if (!NHelperString.isNullOrEmpty(dt))
                {
                    try {
                        final JSONArray jArrayChild = new JSONArray(dt);
                        // An empty array leaves transections null rather than an empty list,
                        // matching the case where toJson skipped the key.
                        if (jArrayChild.length() > 0) {
                            final ArrayList items = new ArrayList();
                            for (int j = 0; j < jArrayChild.length(); j++) {
                                final JSONObject child = jArrayChild.getJSONObject(j);

                                final CostTransectionReportModel iTransection = new CostTransectionReportModel();
                                iTransection.setRow(child.optInt("row", 0));
                                iTransection.setDesc(child.optString("desc", ""));
                                iTransection.setCat(child.optString("cat", ""));
                                iTransection.setPrice(child.optLong("price", 0));
                                iTransection.setDateStart(child.optInt("dateStart", 0));
                                iTransection.setCost((child.optInt("isCost", 1) == 1));

                                items.add(iTransection);
                            }
                            this.transections = items;
                        }
                    } catch (JSONException e) {
                        // A bad array string is logged on its own, so the scalar fields already
                        // read above are kept.
                        ErrorHandlerRemote.printException(e);
                    }
                }

            } catch (JSONException e) {
                ErrorHandlerRemote.printException(e);
            }
        }
    }
}
