/*
 * Gson model for the inspiration response; quotes stays null when the JSON has no quotes key.
 */
package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's inspiration content: the quotes.
 */
public class InspirationEntity {

    @SerializedName("quotes")
    private List<QuoteEntity> quotes;

    public List<QuoteEntity> getQuotes() {
        return quotes;
    }
}
