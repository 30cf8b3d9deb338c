/*
 * Holds one line of a customer statement: a row number, date and description text, receive and pay
 * amounts, and a remain amount. It is filled by LedgerUserReportInfoModel's parser or by the full
 * constructor.
 */
package ir.obvaria.maso.ledger.data.model;

public class LedgerUserReportTransectionModel {

    private int row;
    private String date;
    private String desc;
    private long receive;
    private long pay;
    /**
     * Stored exactly as supplied; nothing in this class derives it from receive and pay.
     */
    private long remain;


    /**
     * Leaves date and desc null and the numbers at 0; the statement parser then sets only the keys
     * present in each row.
     */
    public LedgerUserReportTransectionModel() {
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public long getPay() {
        return pay;
    }

    public long getReceive() {
        return receive;
    }

    public long getRemain() {
        return remain;
    }

    public int getRow() {
        return row;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPay(long pay) {
        this.pay = pay;
    }

    public void setReceive(long receive) {
        this.receive = receive;
    }

    public void setRemain(long remain) {
        this.remain = remain;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public LedgerUserReportTransectionModel(int row, String date, String desc, long receive, long pay, long remain) {
        this.row = row;
        this.date = date;
        this.desc = desc;
        this.receive = receive;
        this.pay = pay;
        this.remain = remain;
    }

}
