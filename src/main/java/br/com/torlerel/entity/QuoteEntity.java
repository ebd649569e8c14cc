package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One inspiration quote.
 */
public class QuoteEntity {

    @SerializedName("text")
    private String text;

    @SerializedName("author")
    private String author;

    /**
     * The position in the list, a number in text form.
     */
    @SerializedName("order")
    private String order;

    public String getText() {
        return text;
    }

    public String getAuthor() {
        return author;
    }

    public String getOrder() {
        return order;
    }
}
