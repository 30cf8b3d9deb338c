/*
 * Holds one row of a check report: row number, customer, bank, price, start date as an int, status
 * text and a paid flag. CheckReportModel reads and writes each row through these getters and
 * setters when it converts the report to and from JSON.
 */
package ir.obvaria.maso.check.data.model;

public class CheckReportTransectionModel
{
  private int row;
  private String customer;
  private String bank = "";
  private long price;
  private int dateStart;
  private String status;
  /**
   * isPaid starts true, but CheckReportModel's parser always sets it, giving false when "isPaied"
   * is missing or not 1.
   */
  private boolean isPaid = true;

  public int getRow()
  {
    return row;
  }

  public void setRow(int row)
  {
    this.row = row;
  }

  public String getCustomer()
  {
    return customer;
  }

  public void setCustomer(String customer)
  {
    this.customer = customer;
  }

  public String getBank()
  {
    return bank;
  }

  public void setBank(String bank)
  {
    this.bank = bank;
  }

  public long getPrice()
  {
    return price;
  }

  public void setPrice(long price)
  {
    this.price = price;
  }

  public int getDateStart()
  {
    return dateStart;
  }

  public void setDateStart(int dateStart)
  {
    this.dateStart = dateStart;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public boolean isPaid()
  {
    return isPaid;
  }

  public void setPaid(boolean paid)
  {
    isPaid = paid;
  }

  public CheckReportTransectionModel()
  {
  }

  /**
   * The isPayment argument is stored as isPaid; the other arguments map to the fields of the same
   * name.
   */
  public CheckReportTransectionModel(int row, boolean isPayment, String customer, String bank, long price, int dateStart, String status)
  {
    this.row = row;
    this.customer = customer;
    this.bank = bank;
    this.price = price;
    this.dateStart = dateStart;
    this.status = status;
    this.isPaid = isPayment;
  }
}
