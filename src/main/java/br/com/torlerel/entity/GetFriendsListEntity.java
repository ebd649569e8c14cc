/*
 * Gson model of a friends response: a "friends" object holding a friends_invited count and a
 * friends_list whose entries have first_name, id and image.
 */
package br.com.torlerel.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFriendsListEntity {
    @SerializedName("friends")
    public Friends friends;

    public static class Friends {
        @SerializedName("friends_invited")
        public int friends_invited;

        @SerializedName("friends_list")
        public List<Friends_list> friends_list;

    }
    public static class Friends_list {

        @SerializedName("first_name")
        public String first_name;

        @SerializedName("id")
        public int id;

        @SerializedName("image")
        public String image;
    }
}
