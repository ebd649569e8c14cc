package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in account as the server returns it from login, register and social login, and as
 * it is kept in the configurations file.
 */
public class AuthEntity {

    @SerializedName("api_token")
    private String apiToken;

    @SerializedName("name")
    private String name;

    public String getApiToken() {
        return apiToken;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
