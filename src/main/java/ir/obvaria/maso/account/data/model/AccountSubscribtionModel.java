/*
 * A data holder for subscription details, filled through its setters. Some getters differ from the
 * field names: getMobile returns entry, getExpireDate returns expireTimestamp, and
 * getRemainingDays and getRemainingDaysText both read daysLeft. expireTimestamp starts at -1, so
 * an object whose expire time is never set reads as quota-based.
 */
package ir.obvaria.maso.account.data.model;

/**
 * Subscription state of the account. A time-based subscription has an expire timestamp of 0 or
 * more (in seconds; 0 when it has ended) and a count of days left; a quota-based one has -1 there
 * and counts its remaining quota instead.
 */
public class AccountSubscribtionModel {

    private String entry;
    private String name;
    private String refCode;
    private boolean showRefLink;
    private int expireTimestamp = -1;
    /**
     * Kept as a long, unlike the int counters below.
     */
    private long balance;
    private int daysLeft;
    /**
     * Only meaningful for a quota-based subscription, and stays 0 unless set.
     */
    private int remainingQuota;

    public AccountSubscribtionModel() {
    }

    /**
     * The entry the account was made with: its mobile number, or its email.
     */
    public String getMobile() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public void setShowRefLink(boolean showRefLink) {
        this.showRefLink = showRefLink;
    }

    /**
     * Seconds since the epoch; -1 for a quota-based subscription.
     */
    public int getExpireDate() {
        return expireTimestamp;
    }

    public void setExpireTimestamp(int expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }

    /**
     * Wallet balance in toman.
     */
    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    /**
     * 0 on the last day, negative when the subscription is not time-based.
     */
    public int getRemainingDays() {
        return daysLeft;
    }

    public String getRemainingDaysText() {
        // Plain String.valueOf, so a negative count keeps its minus sign; for example, -1 gives
        // "-1".
        return String.valueOf(daysLeft);
    }

    public void setDaysLeft(int daysLeft) {
        this.daysLeft = daysLeft;
    }

    public int getRemainingQuota() {
        return remainingQuota;
    }

    public void setRemainingQuota(int remainingQuota) {
        this.remainingQuota = remainingQuota;
    }
}
