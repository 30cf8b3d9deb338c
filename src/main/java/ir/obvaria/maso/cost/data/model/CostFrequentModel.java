/*
 * Holds one frequently used cost entry, built either by CostParserJson.parseFrequentCosts from a
 * costs array or by the full constructor, which sets every field at once.
 */
package ir.obvaria.maso.cost.data.model;

public class CostFrequentModel {
    private int id;
    private int cat;
    private String catName = "";
    private long price;
    private String desc = "";
    /**
     * True by default; parseFrequentCosts sets it from the type key, where 1 or a missing key
     * gives true and any other number gives false.
     */
    private boolean type = true;

    public CostFrequentModel() {}

    /**
     * Used when building an entry without the parser; every field, type included, must be
     * supplied, and desc comes before price in the argument list.
     */
    public CostFrequentModel(final int id, final int cat, final String catName, final String desc, final long price, final boolean type) {
        this.id = id;
        this.cat = cat;
        this.catName = catName;
        this.price = price;
        this.desc = desc;
        this.type = type;
    }

    public int getCat() {
        return this.cat;
    }

    public String getCatName() {
        return this.catName;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getId() {
        return this.id;
    }

    public long getPrice() {
        return this.price;
    }

    public boolean isType() {
        return this.type;
    }

    public void setCat(final int cat) {
        this.cat = cat;
    }

    public void setCatName(final String catName) {
        this.catName = catName;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setPrice(final long price) {
        this.price = price;
    }

    public void setType(final boolean type) {
        this.type = type;
    }
}
