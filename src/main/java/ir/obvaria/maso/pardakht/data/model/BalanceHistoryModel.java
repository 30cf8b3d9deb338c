/*
 * Holds one balance-history entry: an int start time, a long price, a title and an int type.
 * PaymentParserJson fills it through the setters, and BalanceHistoryAdapterRecyclerView reads it
 * to draw one row.
 */
package ir.obvaria.maso.pardakht.data.model;

public class BalanceHistoryModel {

    private int dateStart;
    private long price;
    private String title;
    /**
     * The adapter treats type 0 as a debit, shown red with the price negated, and any other value
     * as a credit shown green.
     */
    private int type;

    // Constructor
    public BalanceHistoryModel() {
    }

    // Getters
    public int getDateStart() {
        return dateStart;
    }

    public long getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    // Setters
    public void setDateStart(int dateStart) {
        this.dateStart = dateStart;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
