/*
 * Holds a check report: name, description, report date text, pay and receive totals, and an
 * untyped list of transaction rows. toJson and the String constructor mirror each other. The rows
 * are written as a JSON array and then stored as a string under "transections", so the outer JSON
 * carries an escaped nested document. Parse failures are printed through
 * ErrorHandlerRemote.printException and keep whatever fields were already set.
 */
package ir.obvaria.maso.check.data.model;

import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckReportModel
{
  private String reportName;
  private String reportDesc;
  private String dateReport = "";
  /**
   * This is a raw ArrayList, but toJson casts every element to CheckReportTransectionModel; any
   * other element type throws ClassCastException, which the JSONException catches there do not
   * handle.
   */
  private ArrayList transections;
  private long sumPay;
  private long sumRecive;

  public CheckReportModel()
  {
  }

  public String getReportName()
  {
    return reportName;
  }

  public void setReportName(String reportName)
  {
    this.reportName = reportName;
  }

  public String getReportDesc()
  {
    return reportDesc;
  }

  public void setReportDesc(String reportDesc)
  {
    this.reportDesc = reportDesc;
  }

  public String getDateReport()
  {
    return dateReport;
  }

  public void setDateReport(String dateReport)
  {
    this.dateReport = dateReport;
  }

  public ArrayList getTransections()
  {
    return transections;
  }

  public void setTransections(ArrayList transections)
  {
    this.transections = transections;
  }

  public long getSumPay()
  {
    return sumPay;
  }

  public void setSumPay(long sumPay)
  {
    this.sumPay = sumPay;
  }

  public long getSumRecive()
  {
    return sumRecive;
  }

  public void setSumRecive(long sumRecive)
  {
    this.sumRecive = sumRecive;
  }

  public String toJson()
  {
    JSONObject js = new JSONObject();
    try
    {
      js.put("reportName", getReportName());
      js.put("reportDesc", getReportDesc());
      js.put("dateReport", getDateReport());
      js.put("sumPay", getSumPay());
      js.put("sumRecive", getSumRecive());

      // A null or empty list writes no "transections" key, and the constructor then leaves
      // transections null.
      if (getTransections() != null && !getTransections().isEmpty())
      {
        try
        {
          JSONArray jsArray = new JSONArray();
          for (Object row : getTransections())
          {
            JSONObject js1 = new JSONObject();
            js1.put("row", ((CheckReportTransectionModel) row).getRow());
            js1.put("customer", ((CheckReportTransectionModel) row).getCustomer());
            js1.put("bank", ((CheckReportTransectionModel) row).getBank());
            js1.put("price", ((CheckReportTransectionModel) row).getPrice());
            js1.put("dateStart", ((CheckReportTransectionModel) row).getDateStart());
            js1.put("status", ((CheckReportTransectionModel) row).getStatus());
            // isPaid goes out under the key "isPaied" as 1 or 0, and the constructor reads the
            // same spelling back.
            js1.put("isPaied", ((CheckReportTransectionModel) row).isPaid() ? 1 : 0);
            jsArray.put(js1);
          }
          // the rows are stored as a nested JSON string
          js.put("transections", jsArray.toString());
        } catch (JSONException e)
        {
          // A failure while building rows leaves out only the transections key; the header fields
          // and totals are still returned.
          ErrorHandlerRemote.printException(e);
        }
      }

      return js.toString();
    } catch (JSONException e)
    {
      ErrorHandlerRemote.printException(e);
      return "";
    }
  }

  public CheckReportModel(String json)
  {
    // Returning early leaves reportName and reportDesc null and dateReport as "", unlike a parsed
    // report, where missing keys become "".
    if (json == null || json.isEmpty())
      return;

    try
    {

      JSONObject js = new JSONObject(json);
      this.setReportName(js.optString("reportName", ""));
      this.setReportDesc(js.optString("reportDesc", ""));
      this.setDateReport(js.optString("dateReport", ""));
      this.setSumPay(js.optLong("sumPay", 0));
      this.setSumRecive(js.optLong("sumRecive", 0));

      // The value is the array's text, for example "[{\"row\":1}]", and it is parsed a second time
      // as a JSONArray below.
      String checkReportTransectionsJson = js.optString("transections", "");
      if (!NHelperString.isNullOrEmpty(checkReportTransectionsJson))
      {
        JSONArray jsArray = null;
        try
        {
          jsArray = new JSONArray(checkReportTransectionsJson);
          // An empty array leaves transections null rather than an empty list, matching what
          // toJson writes for an empty list.
          if (jsArray.length() > 0)
          {
            ArrayList<CheckReportTransectionModel> transections = new ArrayList<>();
            for (int i = 0; i < jsArray.length(); i++)
            {
              // getJSONObject throws if an element is not an object. The catch then discards every
              // row parsed so far, because setTransections runs only after the loop completes.
              JSONObject js1 = jsArray.getJSONObject(i);
              CheckReportTransectionModel row = new CheckReportTransectionModel();
              row.setRow(js1.optInt("row", 0));
              row.setCustomer(js1.optString("customer", ""));
              row.setBank(js1.optString("bank", ""));
              row.setPrice(js1.optLong("price", 0));
              row.setDateStart(js1.optInt("dateStart", 0));
              row.setStatus(js1.optString("status", ""));
              row.setPaid(js1.optInt("isPaied", 0) == 1);
              transections.add(row);
            }
            this.setTransections(transections);
          }
        } catch (JSONException e)
        {
          ErrorHandlerRemote.printException(e);
        }
      }
    } catch (JSONException e)
    {
      ErrorHandlerRemote.printException(e);
    }
  }
}
