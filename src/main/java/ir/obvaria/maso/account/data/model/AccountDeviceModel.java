/*
 * A plain data holder for one signed-in device, filled through its setters. The string fields
 * start empty rather than null.
 */
package ir.obvaria.maso.account.data.model;

/**
 * A device signed in to the account; timestamp is in seconds and current marks the device in
 * hand.
 */
public class AccountDeviceModel {

    private String id = "";
    private String brand = "";
    private String ip = "";
    /**
     * Stored as an int, which holds epoch seconds only up to 2147483647.
     */
    private int timestamp;
    /**
     * Only ever set from outside; the class never works it out itself.
     */
    private boolean current;

    public AccountDeviceModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }
}
