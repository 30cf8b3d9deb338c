/*
 * Summary row of one ticket, filled field by field by TicketParserJson.parseTickets and read by
 * the ticket list adapter for its title, status and timestamp.
 */
package ir.obvaria.maso.ticket.data.model;

public class TicketModel {
    private String id;
    private String text;
    private String title;
    /**
     * The list adapter maps status values 0, 1 and 2 to pending, answered and closed labels.
     */
    private int status;
    private int timestamp;
    private Boolean isAdmin;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAdmin(Boolean admin) {
        isAdmin = admin;
    }
}
