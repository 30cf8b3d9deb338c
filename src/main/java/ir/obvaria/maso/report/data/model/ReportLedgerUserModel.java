/*
 * Holds one row of a ledger user report: its position, name, mobile, price and date, with empty
 * strings and zero as defaults.
 */
package ir.obvaria.maso.report.data.model;

public class ReportLedgerUserModel {
    private int row;
    private String name = "";
    private String mobile = "";
    private long price = 0;
    private String date = "";

    /**
     * Used by the report parser, which then calls setters only for keys that are present, so
     * absent keys keep the defaults.
     */
    public ReportLedgerUserModel() {
    }

    public String getDate() {
        return date;
    }

    public String getMobile() {
        return mobile;
    }

    public long getPrice() {
        return price;
    }

    public int getRow() {
        return row;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setRow(int row) {
        this.row = row;
    }

    /**
     * Assigns all five fields directly, including any null strings passed in.
     */
    public ReportLedgerUserModel(int row, String name, String mobile, long price, String date) {
        this.row = row;
        this.name = name;
        this.mobile = mobile;
        this.price = price;
        this.date = date;
    }
}
