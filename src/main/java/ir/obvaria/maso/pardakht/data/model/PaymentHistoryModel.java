/*
 * Holds one past payment as read by PaymentHistoryModel parsing in PaymentParserJson: title, start
 * time, int price, a success status, a token and mrt. The constructor clears both flags, and the
 * parser sets everything except marked, which changes only through setMarked.
 */
package ir.obvaria.maso.pardakht.data.model;

public class PaymentHistoryModel {

    /**
     * Stored as int, unlike the long price in BalanceHistoryModel.
     */
    private int price;
    private int dateStart;
    private String title;
    private String mrt;
    private String token;
    private boolean marked;
    /**
     * The parser sets this to true only when the JSON "status" value is exactly 1.
     */
    private boolean status;

    public PaymentHistoryModel() {
        marked = false;
        status = false;
    }

    // Getters
    public String getMrt() {
        return mrt;
    }

    public String getToken() {
        return token;
    }

    public int getPrice() {
        return price;
    }

    public int getDateStart() {
        return dateStart;
    }

    public String getTitle() {
        return title;
    }

    public boolean getMarked() {
        return marked;
    }

    public boolean getStatus() {
        return status;
    }

    // Setters
    public void setMrt(String mrt) {
        this.mrt = mrt;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setDateStart(int dateStart) {
        this.dateStart = dateStart;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
