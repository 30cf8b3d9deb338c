/*
 * Holds a category's actual price next to two forecasts, a linear regression and a moving average,
 * and exposes one of them through getPredicted according to mode.
 */
package ir.obvaria.maso.cost.data.model;

public class CostPredictReportModel {
    private int cat;
    private String title = "";
    private long price;
    private long linearRegression;
    private long movingAverage;
    /**
     * Starts at 1, which getPredicted treats as the linear regression choice; CostParserJson also
     * sets 1 explicitly.
     */
    private int mode = 1;

    public String getTitle() {
        return this.title;
    }

    public int getCat() {
        return this.cat;
    }

    public long getPrice() {
        return this.price;
    }

    /**
     * Any mode other than 1 picks the moving average: with mode 2, linearRegression 400 and
     * movingAverage 500, this returns 500.
     */
    public long getPredicted() {
        if (this.mode == 1) {
            return this.linearRegression;
        }
        return this.movingAverage;
    }

    public int getMode() {
        return this.mode;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setCat(final int cat) {
        this.cat = cat;
    }

    public void setLinearRegression(final long linearRegression) {
        this.linearRegression = linearRegression;
    }

    public void setMovingAverage(final long movingAverage) {
        this.movingAverage = movingAverage;
    }

    public void setPrice(final long price) {
        this.price = price;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
