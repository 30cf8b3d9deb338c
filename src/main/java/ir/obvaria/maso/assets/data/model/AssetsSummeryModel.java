/*
 * A summary line for one group of assets, with id, title, total purchase price, current price,
 * share percent and a display color. equals compares only id and price. toJson and the string
 * constructor exchange five keys, so priceToday is not carried through JSON.
 */
package ir.obvaria.maso.assets.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetsSummeryModel {
    private long price;
    private long priceToday;
    private int id;
    private int color;
    private String title;
    /**
     * Share of the whole as set by the caller. The class does not compute it.
     */
    private double percent;

    public AssetsSummeryModel(int id, String title, long price, long priceToday, double percent, int color) {
        this.price = price;
        this.priceToday = priceToday;
        this.id = id;
        this.color = color;
        this.title = title;
        this.percent = percent;
    }

    private boolean isBlank(String text) {
        return TextUtils.isEmpty(text) || text.isEmpty();
    }

    public int getColor() {
        return color;
    }

    public int getId() {
        return id;
    }

    public double getPercent() {
        return percent;
    }

    public long getPrice() {
        return price;
    }

    public long getPriceToday() {
        return priceToday;
    }

    /**
     * Two summaries are equal when id and price match. Title, percent, color and priceToday are
     * ignored, so id 3 with price 500 equals any other id 3 with price 500.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof AssetsSummeryModel)) return false;

        final AssetsSummeryModel that = (AssetsSummeryModel) o;

        return price == that.price
                && id == that.id;
    }

    public String getTitle() {
        return title;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes id, price, title, percent and color. A JSONException is printed and "" is returned.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", getId());
            json.put("price", getPrice());
            json.put("title", getTitle());
            json.put("percent", getPercent());
            json.put("color", getColor());

            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String toString() {
        return "AssetsStatModel{" +
                "price=" + price +
                ", id=" + id +
                ", title=" + title +
                ", percent=" + percent +
                '}';
    }

    /**
     * Reads the same five keys toJson writes, so priceToday stays 0 after a round trip. A missing
     * percent becomes NaN. Blank input skips parsing and leaves title null.
     */
    public AssetsSummeryModel(String jsonData) {
        if (!isBlank(jsonData)) {
            try {
                JSONObject json = new JSONObject(jsonData);
                this.setId(json.optInt("id"));
                this.setPrice(json.optLong("price"));
                this.setTitle(json.optString("title"));
                this.setPercent(json.optDouble("percent"));
                this.setColor(json.optInt("color"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
