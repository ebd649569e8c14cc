package br.com.torlerel.entity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import br.com.torlerel.helper.Configurations;

/**
 * An article of the inspiration list (and the article content the server sends for one id).
 * Articles that were opened are kept in the configurations file, by id, so that they can be
 * read again without a connection.
 */
public class ArticleEntity {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    @SerializedName("url")
    private String url;

    @SerializedName("image")
    private String image;

    /**
     * The position in the list, a number in text form.
     */
    @SerializedName("order")
    private String order;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getOrder() {
        return order;
    }

    /**
     * The articles kept for offline reading, by id; null when none was kept.
     */
    public static HashMap<Integer, ArticleEntity> getArticlesEntities(Context context) {
        String json = Configurations.preferences(context).getString(ArticleEntity.class.toString(), null);
        if (json == null || json.isEmpty()) return null;
        Type type = new TypeToken<HashMap<Integer, ArticleEntity>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * Keeps the article for offline reading, replacing an earlier copy with the same id.
     */
    public static void saveArticleEntity(Context context, ArticleEntity article) {
        HashMap<Integer, ArticleEntity> articles = getArticlesEntities(context);
        if (articles == null) articles = new HashMap<>();
        articles.put(article.getId(), article);
        Configurations.preferences(context).edit().putString(ArticleEntity.class.toString(), new Gson().toJson(articles)).apply();
    }
}
