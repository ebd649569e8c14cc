/*
 * Gson fills the one list field straight from the "articles" key; the class has no setters.
 */
package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The server's article list.
 */
public class ArticlesEntity {

    @SerializedName("articles")
    private ArrayList<ArticleEntity> articles;

    /**
     * Null when the response has no "articles" key.
     */
    public ArrayList<ArticleEntity> getArticles() {
        return articles;
    }
}
