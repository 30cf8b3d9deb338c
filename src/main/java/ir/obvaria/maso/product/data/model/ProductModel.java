/*
 * Holds one product's fields, filled through setters and written back out as JSON by toJson. The
 * constructor gives strings an empty default, price and amount 0, showCatalog true and isArchive
 * false. The string getters therefore return null only after a setter has stored null.
 */
package ir.obvaria.maso.product.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductModel {
    private int ID;
    private int cat;
    private String catName;
    private String title;
    private String code;
    private String unit;
    /**
     * Price and amount are whole numbers held as long; this class applies no scale or unit to
     * them.
     */
    private long price;
    private long amount;
    private String desc;
    private String img;
    private boolean showCatalog;
    private boolean isArchive;


    /**
     * ID and cat are not set here and keep Java's default of 0.
     */
    public ProductModel(){
        catName     = "";
        title       = "";
        code        = "";
        unit        = "";
        price       = 0L;
        amount      = 0L;
        desc        = "";
        img         = "";
        showCatalog = true;
        isArchive   = false;
    }

    public long getAmount() {
        return amount;
    }

    public int getCat() {
        return cat;
    }

    public String getCatName() {
        return catName;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public int getID() {
        return ID;
    }

    public String getImg() {
        return img;
    }

    public long getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isArchive() {
        return isArchive;
    }

    public boolean isShowCatalog() {
        return showCatalog;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setArchive(boolean archive) {
        isArchive = archive;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setShowCatalog(boolean showCatalog) {
        this.showCatalog = showCatalog;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Writes the same keys that ProductParserJson reads, with the two flags as 1 or 0 instead of
     * booleans, so the output fits that parser's rules. If any put throws JSONException, the stack
     * trace is printed and an empty string is returned instead of partial JSON.
     */
    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id"         , this.getID());
            jsonObject.put("cat"        , this.getCat());
            jsonObject.put("catName"    , this.getCatName());
            jsonObject.put("title"      , this.getTitle());
            jsonObject.put("unit"       , this.getUnit());
            jsonObject.put("code"       , this.getCode());
            jsonObject.put("price"      , this.getPrice());
            jsonObject.put("amount"     , this.getAmount());
            jsonObject.put("desc"       , this.getDesc());
            jsonObject.put("img"        , this.getImg());
            jsonObject.put("showCatalog", this.isShowCatalog() ? 1 : 0);
            jsonObject.put("isArchive"  , this.isArchive() ? 1 : 0);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
