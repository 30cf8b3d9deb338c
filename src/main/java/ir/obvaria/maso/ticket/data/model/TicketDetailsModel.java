/*
 * One message in a ticket thread: its text, whether an admin wrote it, and a timestamp that the
 * support adapter reads as seconds.
 */
package ir.obvaria.maso.ticket.data.model;

public class TicketDetailsModel {
    public String text;
    private int timestamp;
    public Boolean isAdmin;

    public TicketDetailsModel() {}
    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public TicketDetailsModel(String text, Boolean isAdmin, int timestamp) {
        this.text = text;
        this.isAdmin = isAdmin;
        this.timestamp = timestamp;
    }
}
