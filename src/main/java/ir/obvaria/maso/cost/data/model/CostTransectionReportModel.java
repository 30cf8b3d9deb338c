/*
 * Holds one transaction row inside a CostReportModel: a row number, description, category text,
 * price, start date number and a cost flag, which CostReportModel writes and reads under the keys
 * row, desc, cat, price, dateStart and isCost.
 */
package ir.obvaria.maso.cost.data.model;

public class CostTransectionReportModel {
    private int row;
    /**
     * Unlike cat, desc has no initial value and stays null on a default-constructed row until set.
     */
    private String desc;
    private String cat = "";
    private long price;
    private int dateStart;
    /**
     * Defaults to true, the same value CostReportModel assumes when isCost is missing.
     */
    private boolean isCost = true;

    public CostTransectionReportModel() {}

    public CostTransectionReportModel(final int row, final String desc, final String cat, final long price, final int dateStart, final boolean isCost) {
        this.row = row;
        this.desc = desc;
        this.cat = cat;
        this.price = price;
        this.dateStart = dateStart;
        this.isCost = isCost;
    }

    public String getCat() {
        return this.cat;
    }

    public int getDateStart() {
        return this.dateStart;
    }

    public String getDesc() {
        return this.desc;
    }

    public long getPrice() {
        return this.price;
    }

    public int getRow() {
        return this.row;
    }

    public boolean isCost() {
        return this.isCost;
    }

    public void setCat(final String cat) {
        this.cat = cat;
    }

    public void setCost(final boolean isCost) {
        this.isCost = isCost;
    }

    public void setDateStart(final int dateStart) {
        this.dateStart = dateStart;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }

    public void setPrice(final long price) {
        this.price = price;
    }

    public void setRow(final int row) {
        this.row = row;
    }
}
