/*
 * Holds one category's share of a report, built by CostParserJson.parseIncomeCategories from the
 * costs array: its title, cat number, total price, percent share and a type flag.
 */
package ir.obvaria.maso.cost.data.model;

public class CostIncomeCategoryReportModel {
    private String title = "";
    private int cat;
    private long price;
    private float percent;
    /**
     * Defaults to true, and the parser keeps true when the type key is 1 or absent.
     */
    private boolean type = true;

    public int getCat() {
        return this.cat;
    }

    public float getPercent() {
        return this.percent;
    }

    public long getPrice() {
        return this.price;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isType() {
        return this.type;
    }

    public void setCat(final int cat) {
        this.cat = cat;
    }

    public void setType(final boolean type) {
        this.type = type;
    }

    public void setPercent(final float percent) {
        this.percent = percent;
    }

    public void setPrice(final long price) {
        this.price = price;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
