/*
 * Holds one cost category, filled by CostParserJson.parseCategories from each categories entry, or
 * built directly from an id and title by the two-argument constructor.
 */
package ir.obvaria.maso.cost.data.model;

public class CostCategoryModel {
    private int id;
    private int cat;
    private String title = "";
    /**
     * Starts true, but parseCategories always overwrites it, setting false unless isdefault is 1.
     */
    private boolean isDefault = true;

    public CostCategoryModel() {}

    public CostCategoryModel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    public void setCat(final int cat) {
        this.cat = cat;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setDefault(final boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
