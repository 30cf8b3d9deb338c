/*
 * Carries the answer to a payment request as read by PaymentParserJson.parsePayResult: a token, an
 * expiry as text and as an int timestamp, a direct-pay flag and link, a balance and a message. The
 * constructor gives every field a non-null default, so an unfilled instance returns "" and 0
 * rather than null.
 */
package ir.obvaria.maso.pardakht.data.model;

public class PayResultModel {

    private boolean directPay;
    private long balance;
    private String directPayLink;
    private String expireDate;
    private int expireTimestamp;
    private String msg;
    private String token;

    // Constructor
    public PayResultModel() {
        directPay = false;
        token = "";
        expireDate = "";
        // Starts at -1; parsePayResult always overwrites it and stores 0 when the expireTimestamp
        // key is absent.
        expireTimestamp = -1;
        balance = 0L;
        msg = "";
        directPayLink = "";
    }

    // Getters
    public long getBalance() {
        return balance;
    }

    public String getDirectPayLink() {
        return directPayLink;
    }

    public String getToken() {
        return token;
    }

    public boolean getDirectPay() {
        return directPay;
    }

    // Setters
    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setDirectPayLink(String directPayLink) {
        this.directPayLink = directPayLink;
    }

    /**
     * Unboxes its Boolean argument, so a null argument throws NullPointerException.
     */
    public void setDirectPay(Boolean directPay) {
        this.directPay = directPay;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setExpireTimestamp(int expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
