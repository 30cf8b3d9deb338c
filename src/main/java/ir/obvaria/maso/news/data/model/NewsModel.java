/*
 * Holds one news item as plain fields with getters and setters, and converts it to and from a JSON
 * string. toJson writes id, title, desc, text, img, view, like, liked and dateStart, and the
 * string constructor reads the same nine keys back. A round trip therefore restores every field
 * except readed, which neither side touches and which stays false after parsing. The no-argument
 * constructor leaves the field defaults in place.
 */
package ir.obvaria.maso.news.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

// model data class
public class NewsModel {

    /**
     * Both start at 0; the adapter treats dateStart as seconds and multiplies it by 1000.
     */
    private int id, dateStart;
    private String title = "";
    private String desc = "";
    private String text = "";
    private String img = "";
    /**
     * view and like start at 1, not 0, when a model is built without those keys; the JSON parser
     * sets them explicitly and falls back to 0.
     */
    private int view = 1;
    private int like = 1;
    private boolean readed = false;
    private boolean liked = false;

    public NewsModel() {
    }

    /**
     * True for null or zero-length input, which the string constructor treats as nothing to parse.
     */
    private boolean isEmptyString(final String str) {
        return TextUtils.isEmpty(str) || str.isEmpty();
    }

    public int getDateStart() {
        return dateStart;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getLike() {
        return like;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getView() {
        return view;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setDateStart(final int dateStart) {
        this.dateStart = dateStart;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setImg(final String img) {
        this.img = img;
    }

    public void setLike(final int like) {
        this.like = like;
    }

    public void setLiked(final boolean liked) {
        this.liked = liked;
    }

    public void setReaded(final boolean readed) {
        this.readed = readed;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setView(final int view) {
        this.view = view;
    }

    /**
     * If put throws, the stack trace is printed and an empty string is returned; passing that back
     * to the string constructor yields a model with all defaults.
     */
    public String toJson() {
        final JSONObject json = new JSONObject();
        try {
            json.put("id", getId());
            json.put("title", getTitle());
            json.put("desc", getDesc());
            json.put("text", getText());
            json.put("img", getImg());
            json.put("view", getView());
            json.put("like", getLike());
            json.put("liked", isLiked());
            json.put("dateStart", getDateStart());
            return json.toString();
        } catch (final JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    // builds a model from its JSON form; missing keys keep their defaults
    public NewsModel(final String jsonStr) {
        // Fields keep their initializer values until a key is found, so {"id":5} gives id 5, view
        // 1, like 1 and empty strings.
        super();
        if (isEmptyString(jsonStr) == false) {
            try {
                // Only this parse can throw, since the has and opt reads below do not, so
                // malformed input leaves every field at its default rather than half-set.
                final JSONObject json = new JSONObject(jsonStr);
                if (json.has("id") == true) {
                    // optInt coerces numeric strings, so "7" gives 7, while a value that cannot be
                    // read as a number gives 0 rather than the existing default.
                    setId(json.optInt("id"));
                }
                if (json.has("title") == true) {
                    setTitle(json.optString("title"));
                }
                if (json.has("text") == true) {
                    setText(json.optString("text"));
                }
                if (json.has("desc") == true) {
                    setDesc(json.optString("desc"));
                }
                if (json.has("img") == true) {
                    setImg(json.optString("img"));
                }
                if (json.has("dateStart") == true) {
                    setDateStart(json.optInt("dateStart"));
                }
                if (json.has("view") == true) {
                    setView(json.optInt("view"));
                }
                if (json.has("like") == true) {
                    setLike(json.optInt("like"));
                }
                if (json.has("liked") == true) {
                    setLiked(json.optBoolean("liked"));
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
