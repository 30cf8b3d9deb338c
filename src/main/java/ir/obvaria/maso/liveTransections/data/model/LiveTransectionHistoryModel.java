/*
 * Holds one history entry of a transaction, an amount and an int timestamp, filled by
 * LiveTransectionModel.parseHistory from a two-element array.
 */
package ir.obvaria.maso.liveTransections.data.model;

public class LiveTransectionHistoryModel {
    private long amount;
    private int timestamp;

    public long getAmount() {
        return amount;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
