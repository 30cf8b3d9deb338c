/*
 * Holds one entry's label with its cost and income totals, filled by CostParserJson.parseMonthly,
 * which reads the label from the key lable.
 */
package ir.obvaria.maso.cost.data.model;

public class CostMonthlyModel {
    private String label = "";
    private long cost;
    private long income;

    public CostMonthlyModel() {}

    public long getCost() {
        return this.cost;
    }

    public long getIncome() {
        return this.income;
    }

    public String getLabel() {
        return this.label;
    }

    public void setCost(final long cost) {
        this.cost = cost;
    }

    public void setIncome(final long income) {
        this.income = income;
    }

    public void setLabel(final String label) {
        this.label = label;
    }
}
