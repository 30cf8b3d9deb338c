/*
 * Holds one transaction with a user: description, image, received and paid amounts, timestamp,
 * status code and an optional history list. The transactions parser fills it through setters, and
 * parseHistory turns a JSON array of [timestamp, amount] pairs into the history list.
 */
package ir.obvaria.maso.liveTransections.data.model;

import java.util.ArrayList;

import org.json.JSONArray;

public class LiveTransectionModel {
    private int id;
    private String desc = "";
    private String img = "";
    private long receive;
    private long pay;
    private int timestamp;
    private int status;
    /**
     * Stays null when the transaction has no history or its history could not be parsed, so
     * readers must check for null.
     */
    private ArrayList<LiveTransectionHistoryModel> history = null;

    public String getDesc() {
        return desc;
    }

    public ArrayList<LiveTransectionHistoryModel> getHistory() {
        return history;
    }

    public String getImg() {
        return img;
    }

    public long getPay() {
        return pay;
    }

    public long getReceive() {
        return receive;
    }

    public int getStatus() {
        return status;
    }

    public int getTimestamp() {
        return timestamp;
    }

    /**
     * Reads each entry as an inner array with the timestamp at index 0 and the amount at index 1,
     * and a missing value becomes 0. For example, [[100, 5000]] gives one entry with timestamp 100
     * and amount 5000. Returns null for a null or empty array, and also when any entry is not an
     * array, because the thrown exception discards the whole list.
     */
    public ArrayList<LiveTransectionHistoryModel> parseHistory(JSONArray historyArray) {
        try {
            if (historyArray != null && historyArray.length() > 0) {
                ArrayList<LiveTransectionHistoryModel> historysModel = new ArrayList<>();
                for (int i = 0; i < historyArray.length(); i++) {
                    JSONArray historyObj = historyArray.getJSONArray(i);
                    // set history
                    LiveTransectionHistoryModel historyModel = new LiveTransectionHistoryModel();
                    historyModel.setAmount(historyObj.optLong(1, 0));
                    historyModel.setTimestamp(historyObj.optInt(0, 0));
                    historysModel.add(historyModel);
                }
                return historysModel;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHistory(ArrayList<LiveTransectionHistoryModel> history) {
        this.history = history;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPay(long pay) {
        this.pay = pay;
    }

    public void setReceive(long receive) {
        this.receive = receive;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
