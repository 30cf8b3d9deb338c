/*
 * Plain data holder for one referred user, filled through setters after the no-argument
 * constructor.
 */
package ir.obvaria.maso.account.data.model;

/**
 * A user who joined with this account's referral code: name, entry (mobile or email) and when,
 * in seconds.
 */
public class ReferrerModel {

    private String entry = "";
    private String name = "";
    /**
     * Held in an int and 0 when never set; the value is stored as given, with no conversion to
     * milliseconds.
     */
    private int timestamp;

    public ReferrerModel() {
    }

    public String getEntry() {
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

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
