/*
 * Holds one subscription period as parsed from the "subs" array: a title, int start and end times,
 * and a days value kept as text.
 */
package ir.obvaria.maso.pardakht.data.model;

public class SubscriptionHistoryModel {

    private int dateEnd;
    private int dateStart;
    /**
     * Copied as-is from the JSON "days" string and never computed from dateStart and dateEnd, so
     * it may disagree with them.
     */
    private String days;
    private String title;

    // Constructor
    public SubscriptionHistoryModel() {
    }

    // Getters
    public int getDateEnd() {
        return dateEnd;
    }

    public int getDateStart() {
        return dateStart;
    }

    public String getDays() {
        return days;
    }

    public String getTitle() {
        return title;
    }

    // Setters
    public void setDateEnd(int dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(int dateStart) {
        this.dateStart = dateStart;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
