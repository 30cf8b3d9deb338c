/*
 * Reads the "news" array from a server response and checks each entry against the local news
 * store. countNewNews returns how many entries carry an id that the store does not have. parseNews
 * turns every object entry into a NewsModel and marks it read or liked from the store. Both open a
 * LocalNews for the loop and close it afterwards.
 */
package ir.obvaria.maso.news.data.parsers;

import android.content.Context;

import ir.obvaria.maso.data.parsers.ParserJson;
import ir.obvaria.maso.news.data.api.local.LocalNews;
import ir.obvaria.maso.news.data.model.NewsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsParserJson extends ParserJson {

    public NewsParserJson(final Context context) {
        super(context);
    }

    /**
     * Returns 0 for null input, a missing key, or an array that isEmptyValue reports empty.
     * Entries that are not objects or lack an id are skipped, and an id repeated in the array is
     * counted each time, so [{id:3},{id:3}] with 3 unstored gives 2.
     */
    public int countNewNews(final JSONObject jsonData) {
        if ((jsonData != null && jsonData.has("news") == true)) {
            final JSONArray jsonArray = jsonData.optJSONArray("news");
            if (isEmptyValue(jsonArray) == true) {
                return 0;
            }
            final ArrayList<Integer> oldNewsIds = new ArrayList<>();
            final LocalNews localNews = new LocalNews(getContext());

            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject json = jsonArray.optJSONObject(i);
                if (json != null) {
                    final int dataId = json.optInt("id", -1);
                    if (dataId != -1 && localNews.exists(dataId) == false) {
                        // news item not stored locally yet
                        oldNewsIds.add(dataId);
                    }
                }
            }
            localNews.close();
            return oldNewsIds.size();
        }
        return 0;
    }

    /**
     * Returns null, not an empty list, when the input is null, lacks "news" or holds an empty
     * array. Missing numeric keys become 0 here, overriding the model's defaults of 1 for view and
     * like.
     */
    public ArrayList<NewsModel> parseNews(final JSONObject jsonData) {
        if ((jsonData != null && jsonData.has("news") == true)) {
            final JSONArray jsonArray = jsonData.optJSONArray("news");
            if (isEmptyValue(jsonArray) == true) {
                return null;
            } else {
                final ArrayList<NewsModel> newNewses = new ArrayList<>();
                final LocalNews localNews = new LocalNews(getContext());
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject json = jsonArray.optJSONObject(i);
                    if (json == null) {
                        continue;
                    }
                    final NewsModel news = new NewsModel();
                    news.setId(json.optInt("id", 0));
                    news.setTitle(json.optString("title", ""));
                    news.setDateStart(json.optInt("dateStart", 0));
                    news.setDesc(json.optString("desc", ""));
                    news.setText(json.optString("text", ""));
                    news.setView(json.optInt("view", 0));
                    news.setLike(json.optInt("like", 0));
                    news.setImg(json.optString("img", ""));
                    // readed means the id already exists in local storage, the same test
                    // countNewNews uses.
                    news.setReaded(localNews.exists(news.getId()));
                    news.setLiked(localNews.isLiked(news.getId()));
                    newNewses.add(news);
                }
                localNews.close();
                return newNewses;
            }
        }
        return null;
    }

}
