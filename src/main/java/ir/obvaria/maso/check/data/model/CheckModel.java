/*
 * Holds one check's fields and converts them to and from a flat JSON string. toJson writes every
 * field under the keys that the String constructor reads back. A toJson result passed to new
 * CheckModel(json) therefore restores the same values, except that a null string field comes back
 * as empty text. Dates are kept as ints and price as a long.
 */
package ir.obvaria.maso.check.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckModel
{
  private int id;
  private int type;
  /**
   * String fields start as empty text, so a fresh model's getters return "" rather than null.
   */
  private String customer = "";
  private long price;
  private int dateDue;
  private int dateStart;
  private int bankId;
  private String num = "";
  private String desc = "";
  private String img = "";
  private int status;
  private boolean remind = false;

  public CheckModel()
  {
  }

  public int getId()
  {
    return id;
  }

  public void setId(int id)
  {
    this.id = id;
  }

  public String getCustomer()
  {
    return customer;
  }

  public void setCustomer(String customer)
  {
    this.customer = customer;
  }

  public long getPrice()
  {
    return price;
  }

  public void setPrice(long price)
  {
    this.price = price;
  }

  public int getDateDue()
  {
    return dateDue;
  }

  public void setDateDue(int dateDue)
  {
    this.dateDue = dateDue;
  }

  public int getDateStart()
  {
    return dateStart;
  }

  public void setDateStart(int dateStart)
  {
    this.dateStart = dateStart;
  }

  public int getBankId()
  {
    return bankId;
  }

  public void setBankId(int bankId)
  {
    this.bankId = bankId;
  }

  public String getNum()
  {
    return num;
  }

  public void setNum(String num)
  {
    this.num = num;
  }

  public String getDesc()
  {
    return desc;
  }

  public void setDesc(String desc)
  {
    this.desc = desc;
  }

  public String getImg()
  {
    return img;
  }

  public void setImg(String img)
  {
    this.img = img;
  }

  public int getStatus()
  {
    return status;
  }

  public void setStatus(int status)
  {
    this.status = status;
  }

  public boolean isRemind()
  {
    return remind;
  }

  public void setRemind(boolean remind)
  {
    this.remind = remind;
  }

  public int getType()
  {
    return type;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  /**
   * Returns an empty string if building the JSON throws JSONException, so callers cannot tell a
   * failed conversion from empty input.
   */
  public String toJson()
  {
    JSONObject js = new JSONObject();
    try
    {
      js.put("id", getId());
      js.put("type", getType());
      js.put("customer", getCustomer());
      js.put("num", getNum());
      // The JSON key is "bankId" here, not the "bank" key that CheckApiRemote sends to the server.
      js.put("bankId", getBankId());
      js.put("price", getPrice());
      js.put("dateStart", getDateStart());
      js.put("dateDue", getDateDue());
      js.put("desc", getDesc());
      js.put("status", getStatus());
      // remind is stored as 1 or 0, matching the numeric test in the String constructor.
      js.put("remind", isRemind() ? 1 : 0);
      js.put("img", getImg());
      return js.toString();
    } catch (JSONException e)
    {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * True for null or "", so the constructor skips parsing for both.
   */
  private boolean isBlank(String str)
  {
    return TextUtils.isEmpty(str) || str.isEmpty();
  }

  /**
   * Null or empty json keeps every default. Malformed JSON throws before any setter runs, so the
   * model also keeps its defaults. Missing keys give 0 for numbers and "" for strings through the
   * opt methods.
   */
  public CheckModel(String json)
  {
    if (!isBlank(json))
    {
      try
      {

        JSONObject js = new JSONObject(json);
        this.setId(js.optInt("id"));
        this.setCustomer(js.optString("customer"));
        this.setDesc(js.optString("desc"));
        this.setImg(js.optString("img"));
        this.setDateStart(js.optInt("dateStart"));
        this.setDateDue(js.optInt("dateDue"));
        this.setPrice(js.optLong("price"));
        this.setStatus(js.optInt("status"));
        this.setType(js.optInt("type"));
        this.setBankId(js.optInt("bankId"));
        this.setNum(js.optString("num"));
        // Only exactly 1 counts as true; 0, a missing key or any other number such as 2 leaves
        // remind false.
        this.setRemind(js.optInt("remind", 0) == 1);
      } catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
  }
}
