/*
 * Holds one report row: a row number, customer text, a price, an integer start date and a paid
 * flag. It is filled by LedgerTransectionReportModel's parser or by the full constructor.
 */
package ir.obvaria.maso.ledger.data.model;

public class LedgerTransectionReportRowModel {

    private int row;
    private String customer;
    private long price;
    private int dateStart;
    private boolean paid;

    /**
     * A new row counts as paid until setPaid changes it. The report parser always calls setPaid,
     * passing false when "isPaied" is absent.
     */
    public LedgerTransectionReportRowModel() {
        paid = true;
    }

    public String getCustomer() {
        return customer;
    }

    public int getDateStart() {
        return dateStart;
    }

    public long getPrice() {
        return price;
    }

    public int getRow() {
        return row;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setDateStart(int dateStart) {
        this.dateStart = dateStart;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public LedgerTransectionReportRowModel(int row, boolean paid, String customer, long price, int dateStart) {
        this.row = row;
        this.customer = customer;
        this.price = price;
        this.dateStart = dateStart;
        this.paid = paid;
    }
}
